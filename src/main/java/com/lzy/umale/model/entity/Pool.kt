/*
 * Holds a read-only pool entry whose order and timeLimit are unchecked integers.
 */
package com.lzy.umale.model.entity

data class Pool(
    val key: String,
    val name:String,
    val order: Int,
    val timeLimit: Int
)
