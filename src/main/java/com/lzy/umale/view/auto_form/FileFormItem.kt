/*
 * Shows a button that starts a file pick and, for each uploaded file, a 50 dp thumbnail loaded
 * from the server base URL plus the returned path. Before passing the click on to the caller's
 * listener, the button gives onGotUrl this item's upload callback, so the caller knows which item
 * to notify. Uploaded paths collect in a comma-separated string that putKeyValue writes under the
 * first field's key.
 */
package com.lzy.umale.view.auto_form

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton

import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.model.entity.FormFormat

/**
 * 文件上传控件
 */
class FileFormItem(
    builder: FormBuilder,
    private val formFormat: FormFormat,
    listener: View.OnClickListener,
    onGotUrl: (((String) -> Unit) -> Unit)
) : BaseFormItem(builder) {

    private val view = createLineView(formFormat.name)
    /**
     * For example, after uploads "a.jpg" and then "b.jpg" it holds "a.jpg,b.jpg".
     */
    private val imgUrls: StringBuilder = StringBuilder()

    init {
        view.addView(
            AppCompatButton(builder.context).apply {
                text = formFormat.placeholder
                // The item claims the uploaded URL when its own button starts a pick, so each
                // upload lands in the field that asked for it.
                setOnClickListener {
                    onGotUrl.invoke(onFileUploadedListener)
                    listener.onClick(it)
                }
            }
        )
    }

    /**
     * This is declared below init, but the button reads it only on click, after construction, so
     * it is set by then. Inserting at index 1 puts each new thumbnail ahead of earlier ones.
     */
    private val onFileUploadedListener: (String) -> Unit = { url: String ->
        imgUrls.apply { if (this.isNotEmpty()) append(",") }
            .append(url)
        val imageView = ImageView(builder.context)
        imageView.layoutParams = LinearLayout.LayoutParams(
            builder.context.dp2px(50f),
            builder.context.dp2px(50f)
        )
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        view.addView(imageView, 1)
        GlideApp.with(builder.context)
            .load("${ServerConfig.baseUrl}${url}")
            .into(imageView)
    }


    override fun getView(): View {
        return view
    }


    override fun putKeyValue() {
        // When the field is required and nothing was uploaded, it returns without finish;
        // otherwise an optional empty field writes an empty string.
        if (formFormat.required && imgUrls.isEmpty()) {
            "请${formFormat.name}".toastShort()
            return
        } else {
            builder.data[formFormat.fields[0].field] = imgUrls.toString()
        }
        finish()
    }

}
