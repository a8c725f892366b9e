/*
 * Lists nearby POIs with their distance and snippet. A check button shows on the one row whose
 * position equals checkedPosition, and -1 means no row is checked.
 */
package com.lzy.umale.view.adapter

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.R
import com.lzy.umale.utils.ext.toDistanceStr

class NearPOIAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_near_poi) {
    private var checkedPosition = -1

    fun setCheckedPosition(checkedPosition: Int) {
        // Selecting the same row again does nothing; otherwise both the old and the new row are
        // rebound, so moving from 2 to 5 refreshes rows 2 and 5 and row 2 hides its button.
        if (this.checkedPosition == checkedPosition) return

        if (this.checkedPosition != -1) {
            notifyItemChanged(this.checkedPosition)
        }
        this.checkedPosition = checkedPosition
        notifyItemChanged(checkedPosition)
    }

    fun getCheckedPosition() = checkedPosition

    override fun convert(holder: BaseViewHolder, item: PoiItem) {
        holder.setText(R.id.tvName, item.title)
            .setText(R.id.tvAddress, "${item.distance.toDistanceStr()} | ${item.snippet}")
            .setVisible(R.id.btnChecked, holder.adapterPosition == checkedPosition)
    }
}
