/*
 * Binds a mixed list of Store and Pavilion records into one row layout, telling them apart by
 * runtime type and picking the shop or pavilion icon for each; LoadMoreModule allows paged
 * loading.
 */
package com.lzy.umale.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.R
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.model.entity.Store

class ShopCollectHistoryAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_shop_collect_history),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is Store) {
            holder.setText(R.id.tvName, item.name)
                .setText(R.id.tvRecorder, if (item.creatorName == null) "" else ("采集员 " + item.creatorName))
                .setText(R.id.tvTime, item.gmtModified)
                .setText(R.id.tvRegion, item.regionName ?: "")
                .setText(R.id.tvType, item.categoryName ?: "")
                .setImageResource(R.id.ivShop, R.drawable.ic_shop)
        } else if (item is Pavilion) {
            holder.setText(R.id.tvName, item.name)
                .setText(R.id.tvRecorder, if (item.creatorName == null) "" else ("采集员 " + item.creatorName))
                .setText(R.id.tvType, item.type ?: "")
                .setText(R.id.tvTime, item.gmtModified)
                .setText(R.id.tvRegion, item.regionName ?: "")
                .setImageResource(R.id.ivShop, R.drawable.ic_gangting_logo)
        }
    }
}
