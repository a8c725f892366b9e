package com.lzy.umale.view.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.R
import com.lzy.umale.model.entity.Person
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * Editable person rows; edits are written straight back into the bound Person.
 */
class PersonAdapter : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.item_person) {
    override fun convert(holder: BaseViewHolder, item: Person) {
        val etName: EditText = holder.getView(R.id.etName)
        // Text is set before the watcher is added so that binding does not write back into the
        // item.
        etName.setText(item.name)
        // A new watcher is added on every bind and earlier ones stay, so a recycled field also
        // updates previously bound items.
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Values are stored trimmed, and null text becomes an empty string.
                item.name = s?.toString()?.trim() ?: ""
            }
        })
        val etSpecialty: EditText = holder.getView(R.id.etSpecialty)
        etSpecialty.setText(item.skill)
        etSpecialty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                item.skill = s?.toString()?.trim() ?: ""
            }
        })
        val etPhone: EditText = holder.getView(R.id.etPhone)
        etPhone.setText(item.phone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                item.phone = s?.toString()?.trim() ?: ""
            }
        })
        val btnDel: QMUIRoundButton = holder.getView(R.id.btnDel)
        btnDel.setOnClickListener {
            // Removes by item value, so the row goes even if its position has shifted.
            remove(item)
        }
    }
}
