/*
 * Wraps ApiService calls for event lists, statistics, details and submissions in cold flows that
 * each emit one Results value. Filter arguments become a query map that leaves out null or empty
 * strings and the -1 timeout marker. List, statistics and detail responses go through
 * handleResult, while the two submit calls check the response code themselves and treat 1 as
 * success. Every flow ends in catch, so a thrown exception reaches collectors as a failure
 * Results. No request is made until a flow is collected.
 */
package com.lzy.umale.model.repos

import com.lzy.umale.model.Results
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.entity.CommitEvent
import com.lzy.umale.model.entity.Event
import com.lzy.umale.model.entity.EventDetail
import com.lzy.umale.model.entity.EventStatistics
import com.lzy.umale.model.exception.ServerException
import com.lzy.umale.utils.ext.handleResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class EventRepo(private val api: ApiService) {

    /**
     * date 时间
     * field 处置领域
     * monitorCode 件号
     * name 事故名称/违法类型
     * page 页码
     * pageSize 每页大小
     * region 事故所在地/违法地点
     * step 办理步骤（为空时不传）
     * timeout 超时码（-1 时不传）
     * type 事故类型/违法行为
     */
    suspend fun getEventList(
        page: Int,
        pageSize: Int,
        step: String? = null,
        timeout: Int = -1,
        returnTimeout: Int = 1,
        monitorCode: String? = null,
        field: String? = null,
        name: String? = null,
        type: String? = null,
        region: String? = null,
        date: String? = null,
    ): Flow<Results<List<Event>>> = flow {
        // Only page and pageSize are always sent; every filter below is added only when it carries
        // a value.
        val map = mutableMapOf<String, Any>(
            "page" to page,
            "pageSize" to pageSize
        )
        // A timeout of -1 means no filter, so the key is omitted; returnTimeout defaults to 1 and
        // is therefore sent unless a caller passes -1.
        if (timeout != -1) map["timeout"] = timeout
        if (returnTimeout != -1) map["returnTimeout"] = returnTimeout
        // Both null and "" count as no filter, so step = "" sends no step key.
        if (!step.isNullOrEmpty()) map["step"] = step
        if (!monitorCode.isNullOrEmpty()) map["monitorCode"] = monitorCode
        if (!field.isNullOrEmpty()) map["field"] = field
        if (!name.isNullOrEmpty()) map["name"] = name
        if (!type.isNullOrEmpty()) map["type"] = type
        if (!region.isNullOrEmpty()) map["region"] = region
        if (!date.isNullOrEmpty()) map["date"] = date

        // An exception from the API call or from handleResult skips this emit and is turned into a
        // failure by the catch below.
        emit(Results.success(api.getEventList(map).handleResult()))
    }.catch { emit(Results.failure(it)) }

    /**
     * date 时间
     * field 处置领域
     * monitorCode 件号
     * name 事故名称/违法类型
     * region 事故所在地/违法地点
     * step 办理步骤（为空时不传）
     * timeout 超时码（-1 时不传）
     * type 事故类型/违法行为
     */
    suspend fun getEventStatistics(
        step: String? = null,
        timeout: Int = -1,
        returnTimeout: Int = 1,
        monitorCode: String? = null,
        field: String? = null,
        name: String? = null,
        type: String? = null,
        region: String? = null,
        date: String? = null,
    ): Flow<Results<List<EventStatistics>>> = flow {
        // Unlike getEventList, returnTimeout is always sent here, even when it is -1.
        val map = mutableMapOf<String, Any>("returnTimeout" to returnTimeout)
        if (timeout != -1) map["timeout"] = timeout
        if (!step.isNullOrEmpty()) map["step"] = step
        if (!monitorCode.isNullOrEmpty()) map["monitorCode"] = monitorCode
        if (!field.isNullOrEmpty()) map["field"] = field
        if (!name.isNullOrEmpty()) map["name"] = name
        if (!type.isNullOrEmpty()) map["type"] = type
        if (!region.isNullOrEmpty()) map["region"] = region
        if (!date.isNullOrEmpty()) map["date"] = date

        emit(Results.success(api.getEventStatistics(map).handleResult()))
    }.catch { emit(Results.failure(it)) }

    /**
     * id 事件ID
     */
    suspend fun getEventDetail(id: Int): Flow<Results<EventDetail>> = flow {
        // The id goes straight to the API with no check; an error surfaces as a failure through
        // catch.
        emit(Results.success(api.getEventDetail(id).handleResult()))
    }.catch { emit(Results.failure(it)) }

    /**
     * map 上传数据
     * eventId 事件ID
     */
    suspend fun submitEvent(map: Map<String, String>, eventId: Int, formId: Int, taskId: Int) = flow {
        val res = api.submitEvent(map, eventId, formId, taskId)
        // Success carries the whole response, not its data; any code other than 1 becomes a
        // ServerException with the server's code and msg.
        if (res.code == 1) emit(Results.success(res))
        else emit(Results.failure(ServerException(res.code, res.msg)))
    }.catch { emit(Results.failure(it)) }

    suspend fun commitEvent(event: CommitEvent) = flow {
        val response = api.commitEvent(event)
        // Same code 1 rule as submitEvent, but success carries only response.data.
        if (response.code == 1) emit(Results.success(response.data))
        else emit(Results.failure(ServerException(response.code, response.msg)))
    }.catch { emit(Results.failure(it)) }
}
