/*
 * Adapts StoreType entries for the same bottom-sheet picker used for addresses: convert shows the
 * name, blue with a visible check icon when isChecked is set and black with the icon gone
 * otherwise. The base adapter reads labels through getAddressName, flips selection through
 * setChecked and asks hasMore whether a type has subtypes to open.
 */
package com.lzy.umale.view.adapter

import android.graphics.Color
import android.view.View
import com.lzy.umale.R
import com.lzy.umale.model.entity.StoreType
import top.velroto.widget.addresspickerdialog.base.BaseAddressAdapter
import top.velroto.widget.common.BaseViewHolder

class StoreTypeDialogAdapter :
    BaseAddressAdapter<StoreType>(R.layout.user_item_address_bottom_sheet_dialog) {
    override fun convert(holder: BaseViewHolder?, item: StoreType?) {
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

    override fun getAddressName(item: StoreType?): String {
        return item?.name ?: ""
    }

    override fun setChecked(item: StoreType?, isChecked: Boolean) {
        item?.isChecked = isChecked
    }

    override fun hasMore(item: StoreType?): Boolean {
        // A null item, null children or an empty list all count as having no subtypes.
        return item?.children?.isNotEmpty() == true
    }
}
