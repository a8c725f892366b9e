/*
 * Holds a person whose name, skill and phone each default to an empty string.
 */
package com.lzy.umale.model.entity

data class Person(
    var name: String = "",
    var skill: String = "",
    var phone: String = "",
)
