/*
 * Shows a picker over untyped items under the fragment tag "Monitor"; it asks the base dialog to
 * advance automatically and supplies null for gravity, background and window animation.
 */
package com.lzy.umale.view

import androidx.fragment.app.FragmentManager
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

class MonitorDialogFragment : BaseAddressDialogFragment<Any>() {
    fun show(manager: FragmentManager) {
        super.show(manager, "Monitor")
    }

    override fun initView() {
    }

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
