/*
 * Binds Department items into the list rows of the address-picker dialog. The checked row gets a
 * colored name and a visible check icon, and hasMore tells the base adapter which departments open
 * a further level.
 */
package com.lzy.umale.view.adapter

import android.graphics.Color
import android.view.View
import com.lzy.umale.R
import com.lzy.umale.model.entity.Department
import top.velroto.widget.addresspickerdialog.base.BaseAddressAdapter
import top.velroto.widget.common.BaseViewHolder

class DepartmentDialogAdapter :
    BaseAddressAdapter<Department>(R.layout.user_item_address_bottom_sheet_dialog) {
    override fun convert(holder: BaseViewHolder?, item: Department?) {
        holder?.let {
            item?.let {
                holder.setText(R.id.user_tv_address_dialog, item.name)
                // Both branches set the text color and the icon visibility, so a reused row never
                // keeps the previous item's checked look.
                if (item.isChecked) {
                    holder.setTextColor(R.id.user_tv_address_dialog, 0xff1F83FF.toInt())
                        .setVisibility(R.id.user_iv_address_dialog, View.VISIBLE)
                } else {
                    holder.setTextColor(R.id.user_tv_address_dialog, Color.BLACK)
                        .setVisibility(R.id.user_iv_address_dialog, View.GONE)
                }
            }
        }
    }

    override fun getAddressName(address: Department?): String {
        return address?.name ?: ""
    }

    override fun setChecked(item: Department?, checked: Boolean) {
        item?.isChecked = checked
    }

    /**
     * A department has more only when children is non-null and non-empty; a null item or null
     * children give false.
     */
    override fun hasMore(item: Department?): Boolean {
        item?.let {
            item.children?.let {
                return !it.isEmpty()
            }
        }
        return false
    }
}
