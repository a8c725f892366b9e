/*
 * The contract for form items: a row view, or null when there is none, and writing values before
 * finish.
 */
package com.lzy.umale.view.auto_form

import android.view.View

interface IFormItem {

    fun getView(): View?

    fun putKeyValue()

    fun finish()
}
