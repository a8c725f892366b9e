/*
 * Wraps each ApiService call in a cold Flow that emits a single Results value, success with the
 * payload or failure with the thrown error. Nothing is requested until the flow is collected, and
 * every collection repeats the request. Three calls unwrap the response through handleResult,
 * while the control call checks the response code itself.
 */
package com.lzy.umale.model.repos

import com.lzy.umale.model.Results
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.model.entity.MonitorStreet
import com.lzy.umale.model.entity.StreamResult
import com.lzy.umale.model.exception.ServerException
import com.lzy.umale.utils.ext.handleResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The repository holds no state besides api, so one instance can serve any number of collectors.
 */
class MonitorRepo(private val api: ApiService) {

    /**
     *获取监控列表
     */
    suspend fun getMonitorList(): Flow<Results<List<Monitor>>> {
        return flow<Results<List<Monitor>>> {
            // If the request or handleResult throws, the catch below turns the exception into a
            // failure result instead of propagating it to the collector.
            val result = api.getMonitorList().handleResult()
            emit(Results.success(result))
        }.catch { cause ->
            emit(Results.failure(cause))
        }
    }

    /**
     * 获取街道、监控
     */
    suspend fun getStreetAndMonitor(): Flow<Results<List<MonitorStreet>>> {
        return flow<Results<List<MonitorStreet>>> {
            val result = api.getStreetAndMonitor().handleResult()
            emit(Results.success(result))
        }.catch { cause ->
            emit(Results.failure(cause))
        }
    }

    /**
     * 控制监控，返回码为 1 时视为成功
     */
    suspend fun controlMonitor(code: String,command:String,speed:String,startOrStop:Int): Flow<Results<Any>> {
        return flow<Results<Any>>{
            val result = api.controlMonitor(code,command,speed,startOrStop)
            // On success the whole response object is emitted, not an unwrapped payload; any other
            // code, such as 0, is wrapped in a ServerException with the server's message.
            if (result.code==1){
                emit(Results.success(result))
            }else{
                emit(Results.failure(ServerException(result.code,result.msg)))
            }
        }.catch { cause ->
            emit(Results.failure(cause))
        }
    }

    /**
     * 获取监控流
     */
    suspend fun getMonitorStream(
        code: String,
        stream: String = "main",
        type: String = "flv"
    ): Flow<Results<StreamResult>> {
        return flow<Results<StreamResult>> {
            // With the defaults, getMonitorStream(code) requests the main stream as flv.
            val result = api.getMonitorStream(code, stream, type).handleResult()
            emit(Results.success(result))
        }.catch { cause ->
            emit(Results.failure(cause))
        }
    }

}
