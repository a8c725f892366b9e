/*
 * Callback that receives the clicked item and its position from a list popup.
 */
package com.lzy.umale.utils

interface CommonListPopItemClick<T> {
    fun onItemClick(item: T, position: Int)
}
