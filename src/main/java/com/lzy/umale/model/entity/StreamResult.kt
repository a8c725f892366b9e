/*
 * Bundles four immutable values into one data class with value-based equality.
 */
package com.lzy.umale.model.entity

data class StreamResult(val code:String,
                        val name:String,
                        val src:String,
                        val type:Int)
