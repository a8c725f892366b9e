/*
 * Holds a status code, a message and one nested ResultBean record as plain mutable fields, each
 * read and written only through a matching getter and setter with no checks, defaults or
 * conversions. ShopInfoBean is the outer envelope and ResultBean the nested record. No method
 * calls another, so calls can come in any order, and any field not yet set reads as null, or as 0
 * for the int fields.
 */
package com.telrovik.videorecodlibrary.http;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with code 0 and null msg
 * and result.
 */
public class ShopInfoBean {

    /**
     * An int, unlike the String code inside ResultBean; the two are separate fields and setting
     * one never changes the other.
     */
    private int code;
    private String msg;
    /**
     * Null until setResult is called, so a chain such as getResult().getName() throws
     * NullPointerException unless the caller checks for null first.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored ResultBean itself, not a copy, so changes made through it are seen by
     * everyone holding this ShopInfoBean.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Setters here and in ResultBean store the value exactly as given, null included, with no
     * trimming, range check or validation.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer ShopInfoBean and holds no reference to
     * one; it too has only the implicit no-argument constructor.
     */
    public static class ResultBean {

        private String address;
        /**
         * Kept as text with no date parsing; checkTime and checkTimeVal are independent fields and
         * nothing keeps them in step.
         */
        private String checkTime;
        private String checkTimeVal;
        /**
         * Also held as text; any numeric or coded meaning must be worked out by the caller.
         */
        private String checkVal;
        private String code;
        private String corporateType;
        private String districtAreaCode;
        private String districtAreaName;
        private String id;
        /**
         * One of only two int fields in ResultBean, so an unset value reads as 0 and cannot be
         * told apart from a real 0.
         */
        private int keyAreaLevel;
        private String location;
        private String locationType;
        private String monitorFacilityCode;
        private String monitorFacilityName;
        private String name;
        private String phone;
        /**
         * A plain String; nothing here checks that it is a well-formed address before it is handed
         * to a loader.
         */
        private String pictureUrl;
        private String registrationAuthority;
        private String regulatoryAuthorities;
        private String regulatoryType;
        private String remark;
        /**
         * Stored as text, not a number, so arithmetic needs parsing first, and the caller must
         * handle null or non-numeric values itself.
         */
        private String score;
        /**
         * A single String; nothing in this class splits it into several values.
         */
        private String shopImages;
        private String shopLevel;
        /**
         * shopType and shopTypeStr are set separately, so one can change without the other
         * following.
         */
        private String shopType;
        private String shopTypeStr;
        private String shopleader;
        /**
         * The other int field; like keyAreaLevel it defaults to 0 when never set.
         */
        private int state;
        private String streetAreaCode;
        private String streetAreaName;
        private String typeCode;
        /**
         * A String rather than an int, so a count such as "3" must be parsed before comparing or
         * adding.
         */
        private String violationsNumber;

        public String getAddress() {
            return address;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getCheckTimeVal() {
            return checkTimeVal;
        }

        public String getCheckVal() {
            return checkVal;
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

        public int getKeyAreaLevel() {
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

        public int getState() {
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

        public String getViolationsNumber() {
            return violationsNumber;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setCheckTimeVal(String checkTimeVal) {
            this.checkTimeVal = checkTimeVal;
        }

        public void setCheckVal(String checkVal) {
            this.checkVal = checkVal;
        }

        /**
         * Takes a String, whereas the outer ShopInfoBean.setCode takes an int, so a numeric code
         * passed here needs String.valueOf first.
         */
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

        /**
         * Takes a primitive int, so null cannot be stored; passing a boxed null Integer throws
         * NullPointerException on unboxing.
         */
        public void setKeyAreaLevel(int keyAreaLevel) {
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

        public void setState(int state) {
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

        public void setViolationsNumber(String violationsNumber) {
            this.violationsNumber = violationsNumber;
        }
    }
}
