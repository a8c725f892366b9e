/*
 * Immutable record of a company's licence fields plus a json string, with no defaults.
 */
package com.lzy.umale.model.entity

data class LicenseInfo(
    val companyName: String,
    val json: String,
    val legalPerson: String,
    val opScope: String,
    val operatingStatus: String,
    val uniscId: String
)
