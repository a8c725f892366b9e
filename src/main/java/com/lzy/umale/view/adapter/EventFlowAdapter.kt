/*
 * Binds the steps of an event's review flow. Each Task's note is parsed from JSON into a Note: its
 * content fills the suggestion line, and its comma-separated image paths become 50dp thumbnails in
 * a FlexboxLayout. Thumbnails open PhotoViewActivity on click only once setFragmentManager has
 * given the adapter a manager; rows bound before that get no click handler.
 */
package com.lzy.umale.view.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lzy.core.utils.GsonUtil
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.model.entity.Note
import com.lzy.umale.model.entity.Task
import com.lzy.umale.ui.photoview.PhotoViewActivity
import com.lzy.umale.view.PhotoViewDialog

class EventFlowAdapter : BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_event_examine_flow) {
    /**
     * Only checked for null; when it is set, the thumbnail click handler is turned on.
     */
    private var manager: FragmentManager? = null
    private val photoViewDialog = PhotoViewDialog()

    override fun convert(holder: BaseViewHolder, item: Task) {
        val noteStr = item.note
        var note: Note? = null
        try {
            // Malformed JSON leaves note null, so the suggestion and the images are cleared.
            note = GsonUtil.gson.fromJson(noteStr, object : TypeToken<Note>() {}.type)
        } catch (e: JsonSyntaxException) {
        }
        val flexboxLayout = holder.getView<FlexboxLayout>(R.id.flex)
        // The handler line joins the optional department and executor parts and leaves out each
        // part that is empty, so department X with no handler name gives "部门：X  ".
        holder.setText(R.id.tvFlowName, item.stepName)
            .setText(R.id.tvExamineName, " | ${item.nodeName}")
            .setText(R.id.tvTime, item.gmtCreate)
            .setText(
                R.id.tvHandler,
                "${if (!item.departmentName.isNullOrEmpty()) "部门：${item.departmentName}  " else ""}${if (!item.handlerName.isNullOrEmpty()) "执行人：${item.handlerName}" else ""}"
            )
        // Suggestion text is cleared when there is none, so a recycled row doesn't keep an earlier
        // row's text.
        if (note?.content != null) {
            holder.setText(R.id.tvSuggestion, note.content)
        } else {
            holder.setText(R.id.tvSuggestion, "")
        }
        // Both branches clear the flexbox first, because a recycled row still holds the previous
        // task's thumbnails; for example, "a.jpg,b.jpg" adds two views after the clear.
        if (note?.image != null && note.image.isNotEmpty()) {
            flexboxLayout.removeAllViews()
            note.image.split(",").forEach {
                val imageView = createImageView()
                // Each path is appended to the base URL as it is, with no trimming of spaces
                // around the commas.
                val imageUrl = ServerConfig.baseUrl + it
                GlideApp.with(context).load(imageUrl).into(imageView)
                if (manager != null) {
                    imageView.setOnClickListener {
                        context.startActivity(PhotoViewActivity.intent(context, imageUrl))
                    }
                }
                flexboxLayout.addView(imageView)
            }
        } else {
            flexboxLayout.removeAllViews()
        }
    }

    fun setFragmentManager(manager: FragmentManager) {
        this.manager = manager
    }

    /**
     * Each view is a 50dp square with a 5dp margin on every side, converted to pixels in the image
     * view's context, and is center-cropped.
     */
    private fun createImageView(): AppCompatImageView {
        val imageView = AppCompatImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        with(imageView.context) {
            val size = dp2px(50f)
            val marginSize = dp2px(5f)
            val params = FlexboxLayout.LayoutParams(size, size)
            params.setMargins(marginSize, marginSize, marginSize, marginSize)
            imageView.layoutParams = params
        }

        return imageView
    }
}
