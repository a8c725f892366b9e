/*
 * Binds Event rows in a load-more list. The first path in the comma-separated happenImage is
 * loaded with Glide from the server base URL, and the text fields show address, content, type name
 * and creation time.
 */
package com.lzy.umale.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.model.entity.Event

class EventAdapter : BaseQuickAdapter<Event, BaseViewHolder>(R.layout.item_event), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Event) {
        // split always returns at least one element, so images[0] exists; an empty happenImage
        // loads just the base URL.
        val images = item.happenImage.split(",")
        GlideApp.with(holder.itemView)
            .load(ServerConfig.baseUrl + images[0])
            .into(holder.getView<ImageView>(R.id.ivEvent))
        holder.setText(R.id.tvName, item.address)
            .setText(R.id.tvMain, item.content)
            .setText(R.id.tvType, item.typeName)
            .setText(R.id.tvTime, item.gmtCreate)
    }
}
