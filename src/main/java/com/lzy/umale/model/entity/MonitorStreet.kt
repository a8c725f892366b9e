/*
 * Groups one region's monitors with a count and a selection flag.
 */
package com.lzy.umale.model.entity

data class MonitorStreet(
    val monitorCount: Int,
    val monitorList: List<Monitor>,
    val regionCode: String,
    val regionName: String,
    var isChecked:Boolean = false
)
