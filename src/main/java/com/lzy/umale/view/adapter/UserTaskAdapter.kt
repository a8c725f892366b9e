/*
 * Binds UserTask records into event rows with paged loading: the first of the comma-separated
 * images is loaded from the server base URL, text fields are filled, and open tasks get a
 * countdown. The deadline is gmtCreate plus currentStepLimit minutes, and the remainder prints as
 * HH:mm:ss, or as the overdue text once passed.
 */
package com.lzy.umale.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.model.entity.UserTask
import com.lzy.umale.utils.FormatUtil
import java.text.DateFormat

class UserTaskAdapter : BaseQuickAdapter<UserTask, BaseViewHolder>(R.layout.item_event),
    LoadMoreModule {

    /**
     * gmtCreate is written with the 24-hour clock.
     */
    private val dateFormat: DateFormat = FormatUtil.getDateFormat("yyyy-MM-dd HH:mm:ss")

    private companion object {
        // Millisecond lengths used to split the remaining time into hours, minutes and seconds.
        const val SECOND = 1 * 1000

        const val MINUTE = 1 * 60 * 1000

        const val HOUR = 1 * 60 * 60 * 1000
    }

    override fun convert(holder: BaseViewHolder, item: UserTask) {
        // split returns at least one element, so images[0] exists even when happenImage has no
        // comma.
        val images = item.happenImage.split(",")
        GlideApp.with(holder.itemView)
            .load("${ServerConfig.baseUrl}${images[0]}")
            .into(holder.getView<ImageView>(R.id.ivEvent))
        holder.setText(R.id.tvName, item.address)
            .setText(R.id.tvMain, item.lawBreakerName ?: item.content)
            .setText(R.id.tvType, item.typeName)
            .setText(R.id.tvState, item.nodeName)
            .setText(R.id.tvTime, item.gmtCreate)
        // Status above 1 clears the countdown; only lower statuses get one.
        if (item.status > 1) {
            holder.setText(R.id.tvTimeDown, "")
        } else {
            val time = dateFormat.parse(item.gmtCreate)?.time
            if (time != null) {
                // For example, a 90-minute limit with 30 minutes elapsed leaves 3,600,000 ms,
                // printed as 01:00:00.
                val diff = time + item.currentStepLimit * MINUTE - System.currentTimeMillis()
                if (diff < 0L) {
                    holder.setText(R.id.tvTimeDown, "已超时")
                } else {
                    val hours = diff / HOUR
                    val minutes = (diff - hours * HOUR) / MINUTE
                    val seconds = (diff - hours * HOUR - minutes * MINUTE) / SECOND
                    // Parts under 10 get a leading zero; hours are not wrapped at 24, so 30 hours
                    // prints as 30.
                    holder.setText(
                        R.id.tvTimeDown,
                        "${if (hours < 10L) "0$hours" else hours}:${if (minutes < 10) "0$minutes" else minutes}:${
                            if (seconds < 10L) "0$seconds" else seconds
                        }"
                    )
                }
            }
        }

    }
}
