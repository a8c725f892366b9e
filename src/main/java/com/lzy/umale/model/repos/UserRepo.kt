/*
 * Wraps ApiService calls in cold coroutine flows that each emit one Results value. The request
 * runs only when the flow is collected, and the payload is the value returned by handleResult. The
 * trailing catch turns any exception thrown in the block into Results.failure, so collectors get
 * failures as values rather than exceptions. Login also caches the user as JSON in MMKV.
 */
package com.lzy.umale.model.repos

import com.lzy.core.utils.GsonUtil
import com.lzy.umale.base.BaseResponse
import com.lzy.umale.model.Results
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.entity.TaskCount
import com.lzy.umale.model.entity.TaskStatistics
import com.lzy.umale.model.entity.User
import com.lzy.umale.model.entity.UserTask
import com.lzy.umale.model.exception.ServerException
import com.lzy.umale.utils.ext.handleResult
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UserRepo(
    val api: ApiService,
    private val mmkv: MMKV,
) {
    /**
     * The user is written to MMKV under "user_info" only after handleResult returns, so a failed
     * login leaves any earlier cached value as it was.
     */
    fun login(username: String, password: String) = flow<Results<User>> {
        val user = api.userLogin(username, password).handleResult()
        mmkv.encode("user_info", GsonUtil.toJson(user))
        emit(Results.success(user))
    }.catch { emit(Results.failure(it)) }

    /**
     * The logout response is not inspected: success(true) is emitted whenever userLogout returns
     * without throwing.
     */
    fun logOut() = flow<Results<Boolean>> {
        api.userLogout()
        emit(Results.success(true))
    }.catch { emit(Results.failure(it)) }

    fun getPermissions() = flow<Results<List<String>>> {
        emit(Results.success(api.getUserPermissions().handleResult()))
    }.catch { emit(Results.failure(it)) }

    fun getTaskStatistic() = flow<Results<TaskStatistics>> {
        val statistics = api.getUserTaskStatistics().handleResult()
        emit(Results.success(statistics))
    }.catch { emit(Results.failure(it)) }

    fun getTaskCount() = flow<Results<TaskCount>> {
        val count = api.getUserTaskCount().handleResult()
        emit(Results.success(count))
    }.catch { emit(Results.failure(it)) }

    fun getDepartmentTaskCount() = flow<Results<TaskCount>> {
        val count = api.getDepartmentTaskCount().handleResult()
        emit(Results.success(count))
    }.catch { emit(Results.failure(it)) }


    /**
     * A status or timeout of -1 leaves that key out of the query map; for example getUserTasks(1,
     * 20, status = 2) sends page=1, pageSize=20, status=2 and no timeout.
     */
    fun getUserTasks(
        page: Int,
        pageSize: Int,
        status: Int = -1,
        timeout: Int = -1
    ) = flow<Results<List<UserTask>>> {
        val map = mutableMapOf<String, Any>(
            "page" to page,
            "pageSize" to pageSize
        )
        if (status != -1) {
            map["status"] = status
        }
        if (timeout != -1) {
            map["timeout"] = timeout
        }
        val list = api.getUserTasks(map).handleResult()
        emit(Results.success(list))
    }.catch { emit(Results.failure(it)) }

    /**
     * Builds its query exactly as getUserTasks does but sends it to the department task endpoint.
     */
    fun getDepartmentTasks(
        page: Int,
        pageSize: Int,
        status: Int = -1,
        timeout: Int = -1
    ) = flow<Results<List<UserTask>>> {
        val map = mutableMapOf<String, Any>(
            "page" to page,
            "pageSize" to pageSize
        )
        if (status != -1) {
            map["status"] = status
        }
        if (timeout != -1) {
            map["timeout"] = timeout
        }
        val list = api.getDepartmentTasks(map).handleResult()
        emit(Results.success(list))
    }.catch { emit(Results.failure(it)) }



    fun getUserInfo() = flow<Results<User>> {
        val user = api.getUserInfo().handleResult()
        emit(Results.success(user))
    }.catch { emit(Results.failure(it)) }

    /**
     * Skips handleResult: any code other than 1 raises ServerException, which the catch emits as a
     * failure; on success the whole BaseResponse is emitted.
     */
    fun uploadUserLocation(location: DoubleArray) = flow<Results<BaseResponse<Any>>> {
        val baseResponse = api.uploadUserLocation(location)
        if (baseResponse.code != 1) throw ServerException(baseResponse.code, baseResponse.msg)
        emit(Results.success(baseResponse))
    }.catch { emit(Results.failure(it)) }

}
