/*
 * Edits a list of Person entries in place. Each row's name, specialty and phone fields write
 * straight back into the bound item as the user types, and the delete button removes that item
 * from the adapter's data.
 */
package com.lzy.umale.view.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.umale.R
import com.lzy.umale.model.entity.Person
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class PersonAdapter : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.item_person) {
    override fun convert(holder: BaseViewHolder, item: Person) {
        val etName: EditText = holder.getView(R.id.etName)
        // The watcher of the row's previous item is removed and the text is set before the new
        // watcher is added, so that binding does not write into any item. Each field keeps its
        // watcher in its tag.
        (etName.tag as? TextWatcher)?.let { etName.removeTextChangedListener(it) }
        etName.setText(item.name)
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The value is trimmed before it is stored, so "  abc " is stored as "abc" while
                // the field keeps the untrimmed text; a null Editable stores an empty string.
                item.name = s?.toString()?.trim() ?: ""
            }
        }.also { etName.tag = it })
        // Specialty follows the same remove, set and add order as the name field, with its watcher
        // kept in this field's own tag.
        val etSpecialty: EditText = holder.getView(R.id.etSpecialty)
        (etSpecialty.tag as? TextWatcher)?.let { etSpecialty.removeTextChangedListener(it) }
        etSpecialty.setText(item.skill)
        etSpecialty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                item.skill = s?.toString()?.trim() ?: ""
            }
        }.also { etSpecialty.tag = it })
        // Phone follows the same order, and its stored value is trimmed too, so it keeps no
        // surrounding spaces.
        val etPhone: EditText = holder.getView(R.id.etPhone)
        (etPhone.tag as? TextWatcher)?.let { etPhone.removeTextChangedListener(it) }
        etPhone.setText(item.phone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                item.phone = s?.toString()?.trim() ?: ""
            }
        }.also { etPhone.tag = it })
        val btnDel: QMUIRoundButton = holder.getView(R.id.btnDel)
        // The listener captures the item of this bind, and each rebind replaces it, so a click
        // removes the row's current item.
        btnDel.setOnClickListener {
            remove(item)
        }
    }
}
