/*
 * Declares the server endpoints as Retrofit suspend functions, grouped by events, file upload,
 * monitors, users, system data, and shop, store and pavilion records. Every call except the
 * business lookup returns the shared BaseResponse envelope. List and history calls take a
 * free-form map whose entries become query parameters, so callers choose the keys. Form endpoints
 * send URL-encoded fields, while create and update calls send the whole entity as the request body
 * through the configured converter.
 */
package com.lzy.umale.model.api

import com.lzy.umale.base.BaseResponse
import com.lzy.umale.model.entity.BusinessInfo
import com.lzy.umale.model.entity.CommitEvent
import com.lzy.umale.model.entity.Department
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.model.entity.Event
import com.lzy.umale.model.entity.EventDetail
import com.lzy.umale.model.entity.EventStatistics
import com.lzy.umale.model.entity.LicenseInfo
import com.lzy.umale.model.entity.MainType
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.model.entity.MonitorStreet
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.model.entity.Region
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.model.entity.ShopCheckResult
import com.lzy.umale.model.entity.ShopType
import com.lzy.umale.model.entity.Store
import com.lzy.umale.model.entity.StoreType
import com.lzy.umale.model.entity.StreamResult
import com.lzy.umale.model.entity.SystemDict
import com.lzy.umale.model.entity.TaskCount
import com.lzy.umale.model.entity.TaskStatistics
import com.lzy.umale.model.entity.UpdateEntity
import com.lzy.umale.model.entity.User
import com.lzy.umale.model.entity.UserTask
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 服务器接口（相对路径，基地址为 ServerConfig.baseUrl）
 */
interface ApiService {

    // ---------- 事件 ----------
    @GET("event/list")
    suspend fun getEventList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<List<Event>>

    @GET("event/statistics")
    suspend fun getEventStatistics(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<List<EventStatistics>>

    @GET("event/detail")
    suspend fun getEventDetail(@Query("id") id: Int): BaseResponse<EventDetail>

    /**
     * The map is serialized as the body, while the three Int ids go out as query parameters on the
     * same POST.
     */
    @POST("event/submit")
    suspend fun submitEvent(
        @Body map: Map<String, String>,
        @Query("eventId") eventId: Int,
        @Query("formId") formId: Int,
        @Query("taskId") taskId: Int
    ): BaseResponse<Any>

    /**
     * The whole CommitEvent object is the body, and the reply data is left untyped as Any.
     */
    @POST("event/commit")
    suspend fun commitEvent(@Body event: CommitEvent): BaseResponse<Any>

    /**
     * Takes no parameters; getManualWorkType below returns the same MainType shape.
     */
    @GET("event/main-types")
    suspend fun getMainType(): BaseResponse<List<MainType>>

    // ---------- 文件 ----------
    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(@Part part: MultipartBody.Part): BaseResponse<String>

    // ---------- 监控 ----------
    @GET("monitor/list")
    suspend fun getMonitorList(): BaseResponse<List<Monitor>>

    @GET("monitor/street")
    suspend fun getStreetAndMonitor(): BaseResponse<List<MonitorStreet>>

    /**
     * Sent as a URL-encoded form. startOrStop is an Int, while code, command and speed are strings
     * that the caller formats.
     */
    @FormUrlEncoded
    @POST("monitor/control")
    suspend fun controlMonitor(
        @Field("code") code: String,
        @Field("command") command: String,
        @Field("speed") speed: String,
        @Field("startOrStop") startOrStop: Int
    ): BaseResponse<Any>

    @GET("monitor/stream")
    suspend fun getMonitorStream(
        @Query("code") code: String,
        @Query("stream") stream: String,
        @Query("type") type: String
    ): BaseResponse<StreamResult>

    // ---------- 用户 ----------
    @FormUrlEncoded
    @POST("user/login")
    suspend fun userLogin(@Field("username") username: String, @Field("password") password: String): BaseResponse<User>

    /**
     * Takes no parameters, so the request carries only what the HTTP client attaches, such as
     * cookies from the CookieManager set up at startup.
     */
    @POST("user/logout")
    suspend fun userLogout(): BaseResponse<Any>

    @GET("user/info")
    suspend fun getUserInfo(): BaseResponse<User>

    @GET("user/permissions")
    suspend fun getUserPermissions(): BaseResponse<List<String>>

    @GET("user/task/statistics")
    suspend fun getUserTaskStatistics(): BaseResponse<TaskStatistics>

    @GET("user/task/count")
    suspend fun getUserTaskCount(): BaseResponse<TaskCount>

    /**
     * Returns the same TaskCount type as user/task/count.
     */
    @GET("department/task/count")
    suspend fun getDepartmentTaskCount(): BaseResponse<TaskCount>

    /**
     * Filter and paging keys come from the caller's map. department/task/list below takes the same
     * kind of map and returns the same UserTask type.
     */
    @GET("user/task/list")
    suspend fun getUserTasks(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<List<UserTask>>

    @GET("department/task/list")
    suspend fun getDepartmentTasks(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<List<UserTask>>

    /** location = [经度, 纬度]（WGS-84） */
    @POST("user/location")
    suspend fun uploadUserLocation(@Body location: DoubleArray): BaseResponse<Any>

    // ---------- 系统 ----------
    @GET("sys/update")
    suspend fun checkUpdate(): BaseResponse<UpdateEntity>

    @GET("sys/department/list")
    suspend fun getDepartment(): BaseResponse<List<Department>>

    /**
     * groupId is sent as a string, while the detail reads below take Int ids.
     */
    @GET("sys/department/users")
    suspend fun getDepartmentUsers(@Query("groupId") groupId: String): BaseResponse<List<DepartmentUser>>

    @GET("sys/department/current-users")
    suspend fun getCurrentDepartmentUsers(): BaseResponse<List<DepartmentUser>>

    @GET("sys/work-type/manual")
    suspend fun getManualWorkType(): BaseResponse<List<MainType>>

    @GET("sys/dict")
    suspend fun getSystemDict(): BaseResponse<SystemDict>

    /**
     * getRegions and getGsRegionTree below take no parameters; this one needs both a region string
     * and an Int level.
     */
    @GET("sys/region/tree")
    suspend fun getRegionTree(@Query("region") region: String, @Query("level") level: Int): BaseResponse<List<Region>>

    @GET("sys/region/list")
    suspend fun getRegions(): BaseResponse<List<Region>>

    @GET("sys/region/gs-tree")
    suspend fun getGsRegionTree(): BaseResponse<List<Region>>

    @GET("sys/shop-types")
    suspend fun getShopTypes(): BaseResponse<List<ShopType>>

    /**
     * Returns ShopType items, not StoreType; only the tree call below uses StoreType.
     */
    @GET("sys/store-types")
    suspend fun getStoreTypes(@Query("clazz") clazz: String): BaseResponse<List<ShopType>>

    @GET("sys/store-types/tree")
    suspend fun getStoreTypesTree(): BaseResponse<List<StoreType>>

    // ---------- 店铺 / 档口 / 岗亭 ----------
    @GET("shop/by-monitor")
    suspend fun getShopByMonitorCode(@Query("monitorCode") monitorCode: String): BaseResponse<List<Shop>>

    /**
     * Like the pavilion and shop history reads after it, this takes a free-form query map, so the
     * caller sets page and filter keys.
     */
    @GET("store/history")
    suspend fun collectStoreHistory(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<List<Store>>

    @GET("pavilion/history")
    suspend fun collectPavilionHistory(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<List<Pavilion>>

    @GET("shop/history")
    suspend fun collectShopHistoryByRecorder(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): BaseResponse<List<Shop>>

    /**
     * Unlike the other history reads, this one has fixed keyword, page and pageSize parameters.
     */
    @GET("shop/check/history")
    suspend fun checkShopHistory(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<List<ShopCheckResult>>

    /**
     * Shop and store create return the saved entity, while pavilion create and all three update
     * calls return untyped data.
     */
    @POST("shop/create")
    suspend fun collectShop(@Body shop: Shop): BaseResponse<Shop>

    @POST("shop/update")
    suspend fun updateShop(@Body shop: Shop): BaseResponse<Any>

    /**
     * Shop, store and pavilion detail each take an Int id as the only query parameter.
     */
    @GET("shop/detail")
    suspend fun getShopDetail(@Query("id") id: Int): BaseResponse<Shop>

    @POST("store/create")
    suspend fun collectStore(@Body store: Store): BaseResponse<Store>

    @POST("store/update")
    suspend fun updateStore(@Body store: Store): BaseResponse<Any>

    @GET("store/detail")
    suspend fun getStoreDetail(@Query("id") id: Int): BaseResponse<Store>

    @POST("pavilion/create")
    suspend fun collectPavilion(@Body pavilion: Pavilion): BaseResponse<Any>

    @POST("pavilion/update")
    suspend fun updatePavilion(@Body pavilion: Pavilion): BaseResponse<Any>

    @GET("pavilion/detail")
    suspend fun getPavilionDetail(@Query("id") id: Int): BaseResponse<Pavilion>

    /**
     * creditCode is passed through as a query value, unchanged.
     */
    @GET("license/info")
    suspend fun getLicenseInfo(@Query("creditCode") creditCode: String): BaseResponse<LicenseInfo>

    /** 工商信息查询（另一种返回结构：error_code / reason / result） */
    @GET("business/info")
    suspend fun getBusinessInfo(@Query("keyword") keyword: String): BusinessInfo
}
