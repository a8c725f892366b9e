/*
 * Shows a picker over Region items under the fragment tag "region", with null gravity, background
 * and window animation.
 */
package com.lzy.umale.view

import androidx.fragment.app.FragmentManager
import com.lzy.umale.model.entity.Region
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

class RegionDialogFragment : BaseAddressDialogFragment<Region>() {
    fun show(manager: FragmentManager) {
        super.show(manager, "region")
    }

    override fun initView() {
    }

    /**
     * Automatic advance is off here, unlike in the monitor and store type pickers.
     */
    override fun isAutoNext(): Boolean {
        return false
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
