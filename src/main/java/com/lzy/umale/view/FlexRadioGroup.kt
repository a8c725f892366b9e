/*
 * A wrapping flexbox with radio-group behavior: each RadioButton added directly is hooked so that
 * checking it goes to changeSelect, which unchecks the previous button, remembers the new one and
 * reports it with its child index. Exclusivity rests on selectedRadio; buttons nested inside other
 * children never pass through addView and are not tracked.
 */
package com.lzy.umale.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.children
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class FlexRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FlexboxLayout(context, attrs, defStyle) {
    /**
     * 当前选中的单选按钮
     */
    private var selectedRadio: RadioButton? = null

    private var onCheckedChangedListener: ((radio: RadioButton, position: Int) -> Unit)? = null

    init {
        flexWrap = FlexWrap.WRAP
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is RadioButton) {
            // A button already checked is selected before super.addView attaches it, so
            // indexOfChild reports -1 for it.
            if (child.isChecked) {
                changeSelect(child)
            }
            // Only checks are handled; the uncheck that changeSelect causes arrives here with
            // false and is ignored.
            child.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    changeSelect(child)
                }
            }
        }
        super.addView(child, index, params)
    }

    /**
     * 选中指定下标的按钮
     *
     * @param index Int
     */
    fun setSelectedIndex(index: Int) {
        // A non-radio child or an out-of-range index gives a view that fails the check, so nothing
        // happens.
        val radio = getChildAt(index)
        if (radio is RadioButton) {
            changeSelect(radio)
        }
    }

    /**
     * 手动改变选中项
     *
     * @param radio RadioButton
     */
    fun setSelect(radio: RadioButton) {
        changeSelect(radio)
    }

    fun setOnCheckedChangedListener(onCheckedChangedListener: (radio: RadioButton, position: Int) -> Unit) {
        this.onCheckedChangedListener = onCheckedChangedListener
    }

    /**
     * Scans the children instead of reading selectedRadio, and gives -1 when none is checked.
     */
    fun getSelectId(): Int {
        for (child in children) {
            if (child is RadioButton && child.isChecked) return child.id
        }
        return -1
    }

    /**
     * 修改选中按钮
     *
     * @param radio RadioButton
     */
    private fun changeSelect(radio: RadioButton) {
        // Reselecting the current button is a no-op, with no listener call.
        if (selectedRadio == radio) return
        selectedRadio?.isChecked = false
        radio.isChecked = true
        selectedRadio = radio
        onCheckedChangedListener?.invoke(radio, indexOfChild(radio))
    }
}
