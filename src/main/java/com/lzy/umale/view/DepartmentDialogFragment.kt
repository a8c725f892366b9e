/*
 * A department picker on the library's address dialog base, with auto-advance off, null gravity,
 * animation and background, an empty initView and a show shortcut with a fixed "department" tag.
 */
package com.lzy.umale.view

import androidx.fragment.app.FragmentManager
import com.lzy.umale.model.entity.Department
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

class DepartmentDialogFragment : BaseAddressDialogFragment<Department>() {
    override fun isAutoNext(): Boolean = false

    override fun getGravity(): Int? = null

    override fun getWindowAnimation(): Int? = null

    override fun getBackgroundResource(): Int? = null

    override fun initView() {

    }

    fun show(manager: FragmentManager) {
        show(manager, "department")
    }
}
