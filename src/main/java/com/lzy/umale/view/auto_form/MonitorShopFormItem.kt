/*
 * Lets the user pick a monitor and then a shop belonging to it, and stores the monitor code, shop
 * id and shop name under the entry's first three fields. The lists come from the caller.
 * monitorListener feeds each level of the monitor dialog. shopListener receives the monitor code
 * together with onNeedShopListener, which refills the popup adapter and shows the popup under the
 * shop button. Picking a shop needs a monitor first, and picking a new monitor clears the shop.
 */
package com.lzy.umale.view.auto_form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity

import com.lzy.core.utils.ext.dp2px
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.model.entity.FormFormat
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.model.entity.MonitorStreet
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.view.MonitorDialogFragment
import com.lzy.umale.view.adapter.MonitorDialogAdapter
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment

class MonitorShopFormItem(
    builder: FormBuilder,
    private val formFormat: FormFormat,
    private val monitorListener: (MonitorStreet?, BaseAddressDialogFragment.OnGotDataListener<Any>) -> Unit,
    private val shopListener: (String, (List<Shop>) -> Unit) -> Unit) : BaseFormItem(builder) {
    private val adapter = ShopAdapter(builder.context)
    /**
     * The item lambda looks up the shop by position and reaches btnShop, which is declared further
     * down. This works because the lambda only runs on a tap in the shown popup, long after the
     * constructor has finished.
     */
    private val pop = QMUIPopups.listPopup(
            builder.context,
            builder.context.dp2px(100f),
            builder.context.dp2px(250f),
            adapter) { _, _, position, _ ->
        val shop = adapter.getItem(position)
        shopId = shop?.id
        shopName = shop?.name
        shop?.let { btnShop.text = it.name }
    }.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
            .shadow(true)
            .offsetYIfTop(builder.context.dp2px(5f))
            .skinManager(QMUISkinManager.defaultInstance(builder.context))
    private val monitorDialog = MonitorDialogFragment().apply {
        adapter = MonitorDialogAdapter()
        title = "请选择监控"
        maxLevel = 2
        setRightTextView("确定") {
            getResultNow()
            dismiss()
        }
    }

    /**
     * Clearing first keeps shops from an earlier monitor out of the list.
     */
    private val onNeedShopListener: (List<Shop>) -> Unit = { shops ->
        adapter.clear()
        adapter.addAll(shops)
        pop.show(btnShop)
    }

    private val btnMonitor = AppCompatButton(builder.context)
    private val btnShop = AppCompatButton(builder.context)
    private var monitorCode: String? = null
    private var shopId: Int? = null
    private var shopName: String? = null

    init {
        btnMonitor.text = "请选择监控"
        btnMonitor.layoutParams = wrapContentLayoutParams
        btnMonitor.setOnClickListener {
            // With any other kind of context the monitor button does nothing when tapped.
            if (builder.context is FragmentActivity) {
                monitorDialog.show(builder.context.supportFragmentManager)
            }
        }

        btnShop.text = "请选择店铺"
        btnShop.layoutParams = wrapContentLayoutParams
        btnShop.setOnClickListener {
            // Shops depend on the chosen monitor, so the list is requested again on every tap,
            // using the current code.
            if (monitorCode == null) {
                "请先选择监控".toastShort()
            } else {
                shopListener(monitorCode!!, onNeedShopListener)
            }
        }

        monitorDialog.setOnEventListener(object : BaseAddressDialogFragment.OnEventListener<Any> {
            override fun onNeedAddressList(level: Int, parentNode: Any?,
                                           listener: BaseAddressDialogFragment.OnGotDataListener<Any>) {
                // A parent that is neither null nor a MonitorStreet gets no call here, so its
                // listener is never answered by this code.
                when (parentNode) {
                    null -> monitorListener.invoke(null, listener)
                    is MonitorStreet -> monitorListener.invoke(parentNode, listener)
                }
            }

            // Only a Monitor as the last item counts; picking a street alone leaves monitorCode
            // unchanged. A picked monitor clears the chosen shop, which belongs to the old one.
            override fun onGotResult(address: String?, theLastItem: Any?) {
                if (theLastItem is Monitor) {
                    this@MonitorShopFormItem.monitorCode = theLastItem.code
                    btnMonitor.text = theLastItem.name
                    shopId = null
                    shopName = null
                    btnShop.text = "请选择店铺"
                }
            }
        })

        // Preloading expects at least three fields: code, shop id and shop name, in that order.
        // Each '$' field is filled on its own, so a shop can be preloaded without a code.
        if (formFormat.fields[0].value.startsWith("$")) {
            // A null event parameter leaves monitorCode null.
            monitorCode = getEventParamValue(formFormat.fields[0].value)?.toString()
        }
        if (formFormat.fields[1].value.startsWith("$")) {
            // The string template turns a null parameter into "null", which toIntOrNull maps to
            // null. A parameter of 42 gives "42" and then 42.
            shopId = "${getEventParamValue(formFormat.fields[1].value)}".toIntOrNull()
        }
        if (formFormat.fields[2].value.startsWith("$")) {
            shopName = getEventParamValue(formFormat.fields[2].value)?.toString()
            shopName?.let { btnShop.text = it }
        }
    }

    override fun getView(): View {
        val lineView = createLineView(formFormat.name)
        lineView.addView(btnMonitor)
        lineView.addView(btnShop)
        return lineView
    }

    override fun putKeyValue() {
        // A required entry needs all three values. Otherwise only the non-null values are written,
        // so a monitor code can be stored without a shop.
        if (formFormat.required) {
            if (monitorCode == null || shopId == null || shopName == null) {
                "请选择${formFormat.name}".toastShort()
                return
            }
        }
        monitorCode?.let { builder.data.put(formFormat.fields[0].field, it) }
        shopId?.let { builder.data.put(formFormat.fields[1].field, it.toString()) }
        shopName?.let { builder.data.put(formFormat.fields[2].field, it) }
        finish()
    }

    /**
     * Shows each shop's name in the popup and reuses convertView when one is given. A null item
     * shows an empty row.
     */
    private class ShopAdapter(context: Context) : ArrayAdapter<Shop>(context,
            R.layout.layout_simple_list_pop_item) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val resultView = convertView ?: LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_simple_list_pop_item, parent, false)
            val textView = resultView.findViewById<TextView>(R.id.text)
            val shop = getItem(position)
            textView.text = shop?.name ?: ""
            return resultView
        }
    }
}
