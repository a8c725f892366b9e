/*
 * Adapts Region entries for the address-picker bottom sheet: convert shows the name, coloured blue
 * with a visible check icon when isChecked is set and black with the icon gone otherwise. The base
 * adapter reads names through getAddressName, flips selection through setChecked and asks hasMore
 * whether to descend a level.
 */
package com.lzy.umale.view.adapter

import android.graphics.Color
import android.view.View
import com.lzy.umale.R
import com.lzy.umale.model.entity.Region
import top.velroto.widget.addresspickerdialog.base.BaseAddressAdapter
import top.velroto.widget.common.BaseViewHolder

class RegionDialogAdapter :
    BaseAddressAdapter<Region>(R.layout.user_item_address_bottom_sheet_dialog) {
    override fun convert(holder: BaseViewHolder?, item: Region?) {
        if (holder != null && item != null) {
            holder.setText(R.id.user_tv_address_dialog, item.name)
            if (item.isChecked) {
                holder.setTextColor(R.id.user_tv_address_dialog, 0xFF1F83FF.toInt())
                    .setVisibility(R.id.user_iv_address_dialog, View.VISIBLE)
            } else {
                holder.setTextColor(R.id.user_tv_address_dialog, Color.BLACK)
                    .setVisibility(R.id.user_iv_address_dialog, View.GONE)
            }
        }
    }

    override fun getAddressName(item: Region?): String {
        return item?.name ?: ""
    }

    override fun setChecked(item: Region?, isChecked: Boolean) {
        item?.isChecked = isChecked
    }

    override fun hasMore(item: Region?): Boolean {
        // A null item, null children or an empty list all count as having no further level.
        return item?.children?.isNotEmpty() == true
    }
}
