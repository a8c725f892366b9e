/*
 * Holds one shop record as plain string properties, each one reachable both through its public
 * field and through a get/set pair that only returns or assigns that field. No method validates,
 * converts or copies a value, so each getter returns exactly what was last stored, or null if
 * nothing was. Number-like values such as score and violationsNumber are kept as text, so callers
 * must parse them themselves. The JSON sample above lists only some of the fields; address,
 * checkTime, pictureUrl, shopImages and the other extra fields below follow the same pattern.
 */
package com.cjt2325.cameralibrary.bean;

/**
 * {
 * "code": "string",
 * "corporateType": "string",
 * "districtAreaCode": "string",
 * "districtAreaName": "string",
 * "id": "string",
 * "keyAreaLevel": "string",
 * "location": "string",
 * "locationType": "string",
 * "name": "string",
 * "phone": "string",
 * "registrationAuthority": "string",
 * "regulatoryAuthorities": "string",
 * "regulatoryType": "string",
 * "remark": "string",
 * "score": "string",
 * "shopLevel": "string",
 * "shopType": "string",
 * "shopTypeStr": "string",
 * "shopleader": "string",
 * "state": "string",
 * "streetAreaCode": "string",
 * "streetAreaName": "string",
 * "typeCode": "string"
 * }
 */
public class ShopInfoResultBean {

    /**
     * Every field is public, so a direct assignment skips the setter; a setter is not the only
     * place where a value can change.
     */
    public String address;
    public String checkTime;
    public String checkTimeVal;
    public String code;
    public String corporateType;
    public String districtAreaCode;
    public String districtAreaName;
    public String id;
    public String keyAreaLevel;
    public String location;
    public String locationType;
    public String monitorFacilityCode;
    public String monitorFacilityName;
    public String name;
    public String phone;
    public String pictureUrl;
    public String registrationAuthority;
    public String regulatoryAuthorities;
    public String regulatoryType;
    public String remark;
    /**
     * Held as text: a value such as "87.5" has to be parsed by the caller, and that parse fails on
     * null or non-numeric text.
     */
    public String score;
    /**
     * A single string, like pictureUrl; nothing here splits it into parts or checks its format.
     */
    public String shopImages;
    public String shopLevel;
    public String shopType;
    public String shopTypeStr;
    /**
     * The lowercase spelling carries into getShopleader and setShopleader, so the property name
     * formed from these accessors is shopleader, matching the field.
     */
    public String shopleader;
    public String state;
    public String streetAreaCode;
    public String streetAreaName;
    public String typeCode;
    /**
     * A count kept as a string; callers must convert it before doing any arithmetic.
     */
    public String violationsNumber;
    /**
     * Its accessors are isCheckVal() and setCheckVal(...), not getIsCheckVal and setIsCheckVal, so
     * if one of them is renamed, the other must be renamed with it.
     */
    public String isCheckVal;//审核状态

    public String getAddress() {
        return address;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getCheckTimeVal() {
        return checkTimeVal;
    }

    public String getCode() {
        return code;
    }

    public String getCorporateType() {
        return corporateType;
    }

    public String getDistrictAreaCode() {
        return districtAreaCode;
    }

    public String getDistrictAreaName() {
        return districtAreaName;
    }

    public String getId() {
        return id;
    }

    public String getKeyAreaLevel() {
        return keyAreaLevel;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getMonitorFacilityCode() {
        return monitorFacilityCode;
    }

    public String getMonitorFacilityName() {
        return monitorFacilityName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public String getRegulatoryAuthorities() {
        return regulatoryAuthorities;
    }

    public String getRegulatoryType() {
        return regulatoryType;
    }

    public String getRemark() {
        return remark;
    }

    public String getScore() {
        return score;
    }

    public String getShopImages() {
        return shopImages;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    public String getShopType() {
        return shopType;
    }

    public String getShopTypeStr() {
        return shopTypeStr;
    }

    public String getShopleader() {
        return shopleader;
    }

    public String getState() {
        return state;
    }

    public String getStreetAreaCode() {
        return streetAreaCode;
    }

    public String getStreetAreaName() {
        return streetAreaName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Despite the is- prefix, this returns the stored String, not a boolean, and it is null until
     * a value is set.
     */
    public String isCheckVal() {
        return isCheckVal;
    }

    public String getViolationsNumber() {
        return violationsNumber;
    }

    /**
     * Each setter below accepts any value, including null or empty text, and stores it unchecked.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckTimeVal(String checkTimeVal) {
        this.checkTimeVal = checkTimeVal;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCorporateType(String corporateType) {
        this.corporateType = corporateType;
    }

    public void setDistrictAreaCode(String districtAreaCode) {
        this.districtAreaCode = districtAreaCode;
    }

    public void setDistrictAreaName(String districtAreaName) {
        this.districtAreaName = districtAreaName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyAreaLevel(String keyAreaLevel) {
        this.keyAreaLevel = keyAreaLevel;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setMonitorFacilityCode(String monitorFacilityCode) {
        this.monitorFacilityCode = monitorFacilityCode;
    }

    public void setMonitorFacilityName(String monitorFacilityName) {
        this.monitorFacilityName = monitorFacilityName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    public void setRegulatoryAuthorities(String regulatoryAuthorities) {
        this.regulatoryAuthorities = regulatoryAuthorities;
    }

    public void setRegulatoryType(String regulatoryType) {
        this.regulatoryType = regulatoryType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShopImages(String shopImages) {
        this.shopImages = shopImages;
    }

    public void setShopLevel(String shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setShopTypeStr(String shopTypeStr) {
        this.shopTypeStr = shopTypeStr;
    }

    public void setShopleader(String shopleader) {
        this.shopleader = shopleader;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreetAreaCode(String streetAreaCode) {
        this.streetAreaCode = streetAreaCode;
    }

    public void setStreetAreaName(String streetAreaName) {
        this.streetAreaName = streetAreaName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * The parameter name differs from the field name, so the plain assignment reaches isCheckVal
     * without this.
     */
    public void setCheckVal(String checkVal) {
        isCheckVal = checkVal;
    }

    public void setViolationsNumber(String violationsNumber) {
        this.violationsNumber = violationsNumber;
    }
}
