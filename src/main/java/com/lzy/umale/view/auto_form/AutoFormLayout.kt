/*
 * Hosts a dynamically built form as a vertical stack of items, chaining them into a singly linked
 * list in insertion order. getFormData starts at the first item; each item writes its value into
 * the shared FormBuilder and hands on to the next, and the last passes the collected map to the
 * listener set through setOnGotDataListener. reset clears the chain and child views so a new form
 * can be built.
 */
package com.lzy.umale.view.auto_form

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.model.entity.Event

class AutoFormLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One builder lives as long as the layout; reset does not clear its data map, so earlier
     * values stay in it.
     */
    private val builder = FormBuilder(HashMap(), null, context, null, this)

    private var firstFormItem: BaseFormItem? = null
    private var lastFormItem: BaseFormItem? = null

    init {
        orientation = VERTICAL
    }

    fun addFormItem(item: BaseFormItem) {
        if (firstFormItem == null) firstFormItem = item
        lastFormItem?.next = item
        lastFormItem = item
        // The item joins the chain even when getView returns null; only adding the view is
        // skipped.
        addView(item.getView() ?: return)
    }

    fun getFormBuilder(): FormBuilder {
        return builder
    }

    fun setOnGotDataListener(listener: (Map<String, String>) -> Unit): AutoFormLayout {
        builder.onGotDataListener = listener
        return this
    }

    fun addSubmitButton(): AppCompatButton {
        val submitButton = AppCompatButton(context)
        submitButton.text = "提交"
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = submitButton.dp2px(4F)
        layoutParams.rightMargin = submitButton.dp2px(4F)
        submitButton.layoutParams = layoutParams
        submitButton.setTextColor(Color.WHITE)
        submitButton.setBackgroundColor(
            ResourcesCompat.getColor(
                submitButton.resources,
                R.color.colorPrimary,
                null
            )
        )
        addView(submitButton)
        return submitButton
    }

    fun reset() {
        firstFormItem = null
        lastFormItem = null
        removeAllViews()
    }

    fun setEvent(event: Event) {
        builder.event = event
    }

    fun getFormData() {
        firstFormItem?.putKeyValue()
    }

}
