/*
 * Holds one shop record as a mutable data class, so equals, hashCode, toString and copy cover
 * every constructor property.
 */
package com.lzy.umale.model.entity

/**
 * Callers must pass every parameter without a default, even as null, including nullable ones such
 * as department, image and monitorCode. Since every property is var, changing one changes equals
 * and hashCode, so a shop stored in a hash set or map key can become unreachable.
 */
data class Shop(var address: String, var businessLicenseCode: String, var businessLicenseImage: String? = null,
                var businessLicenseName: String? = null, var businessLicenseJson: String? = null,
                var businessScope: String? = null, var creator: String? = null, var creatorName: String? = null,
                var department: String?, var departmentName: String?, var director: String,
                var directorPhone: String, var gmtCreate: String = "", var gmtInspection: String? = null,
                var gmtModified: String = "", var id: Int = 0, var illegalTimes: Int? = 0,
                var image: String?, var inspectionResult: String? = null, var location: String,
                var monitorCode: String?, var monitorName: String?, var name: String,
                var operatingStatus: Int = 0, var recognizeImage: String? = null, var recognizeVideo: String? = "",
                var regionCode: String?, var regionName: String?, var score: Int = 0,
                var type: String, var typeName: String?, var legalPerson: String, var legalPersonPhone: String,
                var operatingDateFromTo: String, var licenceImage: String?, var directorAddress: String? = "",
                var operatingTime: String?, var completeRate: String = "", var total: Int = 0,
                var businessAddress: String) {
}
