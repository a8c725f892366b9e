/*
 * Carries a pavilion record in which every field is nullable, defaults to null and can be
 * reassigned, so an instance can be built up from partial data.
 */
package com.lzy.umale.model.entity

data class Pavilion(
    var address: String? = null,
    var creator: Int? = null,
    var creatorName: String? = null,
    var gmtCreate: String? = null,
    var gmtModified: String? = null,
    var id: Int? = null,
    var illegal: Int? = null,
    var location: String? = null,
    var name: String? = null,
    var pics: String? = null,
    var region: String? = null,
    var regionName: String? = null,
    var type: String? = null,
    var status: Int? = null,
)
