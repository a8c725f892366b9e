/*
 * Shows a picker over StoreType items under the fragment tag "storeType", with null gravity,
 * background and window animation.
 */
package com.lzy.umale.view

import androidx.fragment.app.FragmentManager
import com.lzy.umale.model.entity.StoreType
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

class StoreTypeDialogFragment : BaseAddressDialogFragment<StoreType>() {
    fun show(manager: FragmentManager) {
        super.show(manager, "storeType")
    }

    override fun initView() {
    }

    /**
     * Automatic advance is on, as in the monitor picker and unlike in the region picker.
     */
    override fun isAutoNext(): Boolean {
        return true
    }

    override fun getGravity(): Int? {
        return null
    }

    override fun getBackgroundResource(): Int? {
        return null
    }

    override fun getWindowAnimation(): Int? {
        return null
    }
}
