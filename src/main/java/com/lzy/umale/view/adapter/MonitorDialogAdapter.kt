/*
 * Feeds a two-level address-picker dialog whose items are typed Any: MonitorStreet entries act as
 * parent levels and Monitor entries as leaves. Every override dispatches on the runtime type. It
 * reads name from a Monitor and regionName from a MonitorStreet, and flips the same isChecked flag
 * that the row rendering reads.
 */
package com.lzy.umale.view.adapter

import android.graphics.Color
import android.view.View
import com.lzy.umale.R
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.model.entity.MonitorStreet
import top.velroto.widget.addresspickerdialog.base.BaseAddressAdapter
import top.velroto.widget.common.BaseViewHolder

class MonitorDialogAdapter :
    BaseAddressAdapter<Any>(R.layout.user_item_address_bottom_sheet_dialog) {
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        holder?.let {
            item?.let {
                // Types other than Monitor and MonitorStreet match no branch and leave the row's
                // views as they were.
                when (item) {
                    is Monitor -> {
                        holder.setText(R.id.user_tv_address_dialog, item.name)
                        // Text color and icon visibility are set in both branches, so a reused row
                        // shows only this item's checked state.
                        if (item.isChecked) {
                            holder.setTextColor(R.id.user_tv_address_dialog, 0xff1F83FF.toInt())
                                .setVisibility(R.id.user_iv_address_dialog, View.VISIBLE)
                        } else {
                            holder.setTextColor(R.id.user_tv_address_dialog, Color.BLACK)
                                .setVisibility(R.id.user_iv_address_dialog, View.GONE)
                        }
                    }
                    is MonitorStreet -> {
                        holder.setText(R.id.user_tv_address_dialog, item.regionName)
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
        }
    }

    /**
     * Any other type maps to an empty string.
     */
    override fun getAddressName(address: Any?): String? {
        return when (address) {
            is Monitor -> {
                address.name
            }
            is MonitorStreet -> {
                address.regionName
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Items of other types are ignored, so their checked state is never tracked.
     */
    override fun setChecked(item: Any?, checked: Boolean) {
        when (item) {
            is Monitor -> {
                item.isChecked = checked
            }
            is MonitorStreet -> {
                item.isChecked = checked
            }
        }
    }

    /**
     * A street opens a further level only when its monitorList is non-null and non-empty; a
     * Monitor, like any other type, is always a leaf.
     */
    override fun hasMore(item: Any?): Boolean {
        return when (item) {
            is Monitor -> {
                false
            }
            is MonitorStreet -> {
                !item.monitorList.isNullOrEmpty()
            }
            else -> {
                false
            }
        }
    }
}
