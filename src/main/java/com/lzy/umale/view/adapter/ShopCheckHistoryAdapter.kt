/*
 * Binds each ShopCheckResult into the shared collect-history row layout, shop name in tvName and
 * result name in tvAddress, with LoadMoreModule allowing further pages to be appended.
 */
package com.lzy.umale.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.R
import com.lzy.umale.model.entity.ShopCheckResult

class ShopCheckHistoryAdapter :
    BaseQuickAdapter<ShopCheckResult, BaseViewHolder>(R.layout.item_shop_collect_history),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ShopCheckResult) {
        holder.setText(R.id.tvName, item.shopName)
            .setText(R.id.tvAddress, item.resultName)
    }
}
