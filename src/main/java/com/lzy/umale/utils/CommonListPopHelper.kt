/*
 * Wraps a QMUI list popup around an ArrayAdapter. Callers build it with create, passing a
 * row-binding callback and a click callback, load items with setData, then call show with an
 * anchor view. getView hands each row to the convert callback. A click passes the item to
 * itemClick and then dismisses the popup.
 */
package com.lzy.umale.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lzy.core.utils.ext.dp2px
import com.lzy.umale.R
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

class CommonListPopHelper<T> private constructor(
    private val context: Context,
    private val convert: CommonListPopConvert<T>,
    private val itemClick: CommonListPopItemClick<T>,
    width: Int,
    height: Int
) {
    companion object {
        /**
         * Width and height are in pixels. The defaults are 300 dp and 350 dp, converted by dp2px.
         */
        fun <T> create(
            context: Context,
            convert: CommonListPopConvert<T>,
            itemClick: CommonListPopItemClick<T>,
            width: Int = context.dp2px(300f),
            height: Int = context.dp2px(350f)
        ): CommonListPopHelper<T> {
            return CommonListPopHelper(context, convert, itemClick, width, height)
        }
    }

    private val popAdapter = object : ArrayAdapter<T>(this.context, R.layout.layout_simple_list_pop_item) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when the list supplies one. Otherwise it inflates
            // layout_simple_list_pop_item without attaching it to the parent.
            val view = convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_simple_list_pop_item, parent, false)
            @Suppress("UNCHECKED_CAST")
            this@CommonListPopHelper.convert.convert(getItem(position) as T, position, view)
            return view
        }
    }
    /**
     * lateinit because the click listener passed to listPopup refers to pop inside the same
     * expression whose result is assigned to it.
     */
    private lateinit var pop: QMUIPopup

    init {
        pop = QMUIPopups.listPopup(
            this@CommonListPopHelper.context,
            width,
            height,
            popAdapter
        ) { _, _, position, _ ->
            @Suppress("UNCHECKED_CAST")
            this.itemClick.onItemClick(popAdapter.getItem(position) as T, position)
            // Keeps dismiss from reading pop before the init assignment has completed.
            if (::pop.isInitialized) {
                pop.dismiss()
            }
        }
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .shadow(true)
    }

    fun setData(data: List<T>): CommonListPopHelper<T> {
        // Replaces the contents rather than appending to them. It returns this so calls chain, as
        // in create(...).setData(list).show(anchor).
        popAdapter.clear()
        popAdapter.addAll(data)
        return this
    }

    fun getDataCount(): Int {
        return popAdapter.count
    }

    fun isEmpty(): Boolean {
        return popAdapter.isEmpty
    }

    fun show(v: View) {
        pop.show(v)
    }
}
