/*
 * Wraps ApiService calls for system data into cold flows that emit one Results value each. The
 * data covers version checks, departments and their users, shops by monitor code, work types,
 * regions, and shop or store types. Each method runs its request only when the returned flow is
 * collected, unwraps the response with handleResult, and emits Results.success. An exception
 * thrown by the request or by handleResult is caught by catch and emitted as Results.failure
 * rather than reaching the collector. The methods share no state beyond the injected api, so they
 * can be called in any order.
 */
package com.lzy.umale.model.repos

import com.lzy.umale.model.Results
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.entity.Department
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.model.entity.MainType
import com.lzy.umale.model.entity.Region
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.model.entity.ShopType
import com.lzy.umale.model.entity.StoreType
import com.lzy.umale.model.entity.UpdateEntity
import com.lzy.umale.utils.ext.handleResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Nothing is cached, so every collection of a returned flow sends a new request.
 */
class SysRepo(private val api: ApiService) {

    //检测版本升级
    suspend fun checkUpdate(): Flow<Results<UpdateEntity>> = flow {
        // If handleResult throws, the success emit below is skipped and the catch block emits the
        // failure instead.
        val entity = api.checkUpdate().handleResult()
        emit(Results.success(entity))
    }.catch {
        // Emitting from catch turns the error into an ordinary value, so a collector receives
        // exactly one item on success or failure.
        emit(Results.failure(it))
    }


    //获取部门列表
    suspend fun getDepartments(): Flow<Results<List<Department>>> = flow {
        val list = api.getDepartment().handleResult()
        emit(Results.success(list))
    }.catch {
        emit(Results.failure(it))
    }

    //获取部门人员列表
    suspend fun getDepartmentUsers(groupId: String): Flow<Results<List<DepartmentUser>>> = flow {
        val entity = api.getDepartmentUsers(groupId).handleResult()
        emit(Results.success(entity))
    }.catch {
        emit(Results.failure(it))
    }

    //根据监测码获取门店
    suspend fun getStoreByMonitorCode(monitorCode: String): Flow<Results<List<Shop>>> =
        flow {
            val entity = api.getShopByMonitorCode(monitorCode).handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }

    //手动出工工种
    suspend fun getManualWorkType(): Flow<Results<List<MainType>>> =
        flow {
            val entity = api.getManualWorkType().handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }

    //获取区域树型
    suspend fun getRegionTree(): Flow<Results<List<Region>>> =
        flow {
            // Two requests run in sequence: the dict's region field is the first argument of the
            // tree request, so a failed dict call means the tree is never requested and only one
            // failure is emitted.
            val dict = api.getSystemDict().handleResult()
            val entity =
                api.getRegionTree(
                    dict.region,
                    5
                ).handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }

    //获取区域
    suspend fun getRegions(): Flow<Results<List<Region>>> =
        flow {
            val entity = api.getRegions().handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }


    //获取Gs区域树型
    suspend fun getGsRegionTree(): Flow<Results<List<Region>>> =
        flow {
            val entity = api.getGsRegionTree().handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }

    //获取人员列表
    suspend fun getCurrentDepartmentUsers(): Flow<Results<List<DepartmentUser>>> =
        flow {
            val entity = api.getCurrentDepartmentUsers().handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }

    //获取门店类型
    suspend fun getShopTypes(): Flow<Results<List<ShopType>>> =
        flow {
            val entity = api.getShopTypes().handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }

    //获取门店类型
    suspend fun getStoreTypes(clazz: String): Flow<Results<List<ShopType>>> =
        flow {
            // Returns the same ShopType list type as getShopTypes, but clazz is passed to the
            // request, so callers get results for that class only as far as the server applies it.
            val entity = api.getStoreTypes(clazz).handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }

    //获取门店类型级联
    suspend fun getStoreTypesTree(): Flow<Results<List<StoreType>>> =
        flow {
            // Unlike the flat ShopType lists above, this returns StoreType items from the
            // cascading tree endpoint.
            val entity = api.getStoreTypesTree().handleResult()
            emit(Results.success(entity))
        }.catch {
            emit(Results.failure(it))
        }


}
