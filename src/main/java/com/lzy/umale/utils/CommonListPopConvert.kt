/*
 * Callback that binds one item and its position onto a recycled or newly inflated row view.
 */
package com.lzy.umale.utils

import android.view.View

interface CommonListPopConvert<T> {
    fun convert(item: T, position: Int, convertView: View)
}
