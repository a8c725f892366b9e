/*
 * Wraps each ApiService call for shops, stores (档口) and pavilions in a cold Flow that emits a
 * single Results value: success with the unwrapped data, or failure with whatever the request or
 * the checks threw. Nothing is sent until the returned flow is collected, and each new collection
 * repeats the request. List queries build a parameter map and add optional filters only when they
 * differ from their defaults. Update and business-info calls check status codes themselves and
 * turn a bad code into a ServerException, so it reaches the same catch.
 */
package com.lzy.umale.model.repos

import com.lzy.umale.base.BaseResponse
import com.lzy.umale.model.Results
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.entity.BusinessInfoResult
import com.lzy.umale.model.entity.LicenseInfo
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.model.entity.ShopCheckResult
import com.lzy.umale.model.entity.Store
import com.lzy.umale.model.exception.ServerException
import com.lzy.umale.utils.ext.handleResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ShopRepo(private val api: ApiService) {

    /**
     * 获取档口集合 采集历史
     * @param completed -1 全部 0 未完成采集 1 已完成采集
     */
    suspend fun getHistoryCollect(
        page: Int,
        pageSize: Int,
        completed: Int = -1,
        keyword: String = ""
    ): Flow<Results<List<Store>>> {
        // The whole body sits inside flow so that an exception from building the map, the API call
        // or handleResult is turned into Results.failure by catch instead of escaping to the
        // collector.
        return flow {
            val map = mutableMapOf<String, Any>(
                "page" to page, "pageSize" to pageSize, "orderBy" to "id DESC "
            )
            // With the default -1, "completed" is left out of the map, so no completion filter is
            // sent; 0 or 1 is forwarded as given.
            if (completed != -1) map["completed"] = completed
            // An empty keyword adds no "_name_" entry, so the server gets no name filter.
            if (keyword.isNotEmpty()) map["_name_"] = keyword
            val data = api.collectStoreHistory(map).handleResult()
            emit(Results.success(data))
        }.catch {
            emit(Results.failure(it))
        }
    }
    /**
     * 获取岗亭集合 采集历史
     * @param completed -1 全部 0 未完成采集 1 已完成采集
     */
    suspend fun getHistoryPavilionCollect(
        page: Int,
        pageSize: Int,
        completed: Int = -1,
        keyword: String = ""
    ): Flow<Results<List<Pavilion>>> {
        return flow {
            val map = mutableMapOf<String, Any>(
                "page" to page, "pageSize" to pageSize, "orderBy" to "id DESC "
            )
            if (completed != -1) map["completed"] = completed
            if (keyword.isNotEmpty()) map["_name_"] = keyword
            val data = api.collectPavilionHistory(map).handleResult()
            emit(Results.success(data))
        }.catch {
            emit(Results.failure(it))
        }
    }
    /**
     * 获取采集历史
     * @param creator -1 全部 ,否则传递创建人查询
     */
    suspend fun getHistoryCollectByRecorder(
        page: Int,
        pageSize: Int,
        keyword: String = "",
        creator: Int = -1
    ): Flow<Results<List<Shop>>> {
        return flow {
            val map = mutableMapOf<String, Any>(
                "page" to page,
                "pageSize" to pageSize
            )
            // A creator id is sent only when one is given; with the default -1 the query covers
            // every creator.
            if (creator != -1) map["creator"] = creator
            if (keyword.isNotEmpty()) map["keyword"] = keyword
            val result = api.collectShopHistoryByRecorder(map)
            val data = result.handleResult()
            // The page total comes from the response envelope rather than from the items, so it is
            // copied onto the first item for the caller. For example, 20 items with total 57 give
            // data[0].total = 57. An empty page has no item to carry it, so the total is dropped.
            if (data.isNotEmpty()) data[0].total = result.total
            emit(Results.success(data))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 获取核对历史
     */
    suspend fun getCheckHistory(page: Int, pageSize: Int): Flow<Results<List<ShopCheckResult>>> {
        // The keyword is always passed empty: the history is not searched.
        return flow {
            emit(
                Results.success(
                    api.checkShopHistory("", page, pageSize).handleResult()
                )
            )
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 采集 店铺 信息
     */
    suspend fun collect(shop: Shop): Flow<Results<Shop>> {
        return flow {
            // Collect, detail and license calls pass the response straight through handleResult
            // and emit its value; any failure there is reported by catch.
            emit(Results.success(api.collectShop(shop).handleResult()))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 采集 档口 信息
     */
    suspend fun collectStore(store: Store): Flow<Results<Store>> {
        return flow {
            emit(Results.success(api.collectStore(store).handleResult()))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 由统一社会信用代码 获取 认证信息
     */
    suspend fun getLicenseInfo(creditCode: String): Flow<Results<LicenseInfo>> {
        return flow {
            emit(Results.success(api.getLicenseInfo(creditCode).handleResult()))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 获取 店铺信息
     */
    suspend fun getShopDetail(id: Int): Flow<Results<Shop>> {
        return flow {
            emit(Results.success(api.getShopDetail(id).handleResult()))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 获取 档口信息
     */
    suspend fun getStoreDetail(id: Int): Flow<Results<Store>> {
        return flow {
            emit(Results.success(api.getStoreDetail(id).handleResult()))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 获取 岗亭信息
     */
    suspend fun getPavilionDetail(id: Int): Flow<Results<Pavilion>> {
        return flow {
            emit(Results.success(api.getPavilionDetail(id).handleResult()))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 修改 店铺信息
     */
    suspend fun updateShop(shop: Shop): Flow<Results<BaseResponse<Any>>> {
        return flow {
            // Unlike the detail calls, this response is not passed through handleResult: its code
            // is checked here and the whole BaseResponse is emitted.
            val res = api.updateShop(shop)
            // Any code other than 1 counts as a failure. For example, code 0 becomes
            // ServerException(0, msg), which the catch below emits as Results.failure.
            if (res.code != 1) throw ServerException(res.code, res.msg)
            emit(Results.success(res))
        }.catch {
            emit(Results.failure(it))
        }
    }
    /**
     * 修改 档口 信息
     */
    suspend fun updateStore(store: Store): Flow<Results<BaseResponse<Any>>> {
        return flow {
            val res = api.updateStore(store)
            if (res.code != 1) throw ServerException(res.code, res.msg)
            emit(Results.success(res))
        }.catch {
            emit(Results.failure(it))
        }
    }

    /**
     * 获取 工商信息，错误码 2 按 -1 抛出
     */
    suspend fun getBusinessInfo(keyword: String): Flow<Results<BusinessInfoResult>> {
        return flow {
            val result = api.getBusinessInfo(keyword)
            // Fails both on a non-zero errorCode and on a zero errorCode with no result. Code 2 is
            // reported as -1, so errorCode 2 yields ServerException(-1, reason), errorCode 5 keeps
            // 5, and a missing result with code 0 gives ServerException(0, reason).
            if (result.errorCode != 0 || result.result == null) throw ServerException(
                if (result.errorCode == 2) -1 else result.errorCode, result.reason
            )
            emit(Results.success(result.result))
        }.catch {
            emit(Results.failure(it))
        }
    }

}
