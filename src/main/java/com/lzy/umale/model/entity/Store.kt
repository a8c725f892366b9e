/*
 * Store is a flat, mutable record of one store's details: name, address, contact, licence,
 * premises, signboard, landlord, category and status fields, plus groups of fields under the
 * prefixes cat, sec, env, int, lic and man. Each property is nullable and defaults to null, so a
 * Store can be built empty and filled in step by step, or built with named arguments for just the
 * known fields. Integer fields hold codes or flags, and the String fields named pics or Pics hold
 * picture data in whatever text form the caller supplies. The class has no logic of its own and
 * needs no particular order of calls.
 */
package com.lzy.umale.model.entity

/**
 * Because this is a data class, equals, hashCode, toString and copy cover every constructor
 * property. Two stores with the same id but different remarks are therefore unequal. Every
 * parameter has a default, so on the JVM Kotlin also generates a no-argument constructor. All the
 * properties are var, so changing one after the object has gone into a HashSet or HashMap key
 * changes its hash.
 */
data class Store(
    var address: String?=null,  /*地址*/
    var catCylj: Int?=null,
    var catDcxt: Int?=null,
    var catDcxtName: String?=null,
    var catLevel: String?=null,
    var catLjfl: Int?=null,  /*垃圾分类*/
    var catPdxt: Int?=null,
    var catPdxtName: String?=null,
    var catStyle: String?=null,  /*餐厅风格*/
    var catSyfl: Int?=null,
    var catYgcf: Int?=null,  /*员工餐饭*/
    var catYyjk: Int?=null,  /*营业健康*/
    var secGasSupplier: Int?=null,  /*燃气供应商*/
    var secGasPics: String?=null,  /*燃气图*/
    var creator: Int?=null,
    var creatorName: String?=null,
    var envPark: Int?=null,  /*停车位*/
    var envToilet: Int?=null,  /*洗手间*/
    var envTraffic: String?=null,  /*交通*/
    var envTrafficLine: String?=null,
    var gmtCreate: String?=null,
    var gmtModified: String?=null,
    var id: Int? = null,
    var intIsp: String?=null,  /*互联网 运营商*/
    var intShop: Int?=null,  /*互联网 外卖店铺*/
    var intShopName: String?=null,  /*互联网 外卖店铺 name*/
    var intShopPlatform: String?=null,  /*互联网 外卖店铺所在平台*/
    var intSupportDelivery: Int?=null,
    var intCrm: Int?=null,  /*crm 客户*/
    var intCrmRemark: String?=null,  /*crm 客户 remark*/
    var licAddress: String?=null,
    var licBussiness: String?=null,  /*经营范围*/
    var licCode: String?=null,  /*统一社会信用代码*/
    var licLegalPersion: String?=null,  /*法定代表人*/
    var licLegalPersionPhone: String?=null,
    var licName: String?=null,
    var licOtherPics: String?=null,  /* 其他证件图片 */
    var licPics: String?=null,  /* 营业执照/身份证图片 */
    var manBrand: String?=null,
    var manCanji: String?=null,
    var manCapacity: String?=null,  /*承载*/
    var manPersonName: String?=null,  /*负责人*/
    var manPersonPhone: String?=null,
    var manPersons: String?=null,
    var manRecruit: String?=null,  /*社招*/
    var manTime: String?=null,
    var name: String?=null,
    var phone: String?=null,
    var region: String?=null,
    var regionName: String?=null,
    var secCctv: Int?=null,  /*监控*/
    var secGas: Int?=null,
    var secHzbj: Int?=null,  /*报警接入*/
    var secJjqc: String?=null,
    var secRqjc: Int?=null,
    var secXfqc: String?=null,  /*消防设施*/
    var status: Int?=null,  /*门店状态*/
    var type: String?=null,
    var businessScopeIllegal: Int?=null,  /* 经营范围违规 */
    var businessArea: String?=null,  /*经营面积*/
    var signboardHeight: String?=null,
    var signboardWidth: String?=null,  /*门头宽*/
    var signboardDate: String?=null,
    var signboardIllegal: Int?=null,  /*门头违规*/
    var picsFar: String?=null,  /*远景图*/
    var picsNear: String?=null,  /*近景图*/
    var picsSignboard: String?=null,  /* 门头图 */
    var location: String?=null,  /*经营场所*/
    var landlordName: String?=null,
    var landlordContact: String?=null,
    var landlordPhone: String?=null,
    var landlordCertificate: String?=null,  /*产权证明照片*/
    var remark: String?=null,
    var category: Int?=null,  /*业态*/
    var categoryName: String?=null,  /*业态名字*/
    var licOwn: Int?=null,
    var licOnWall: Int?=null
)
