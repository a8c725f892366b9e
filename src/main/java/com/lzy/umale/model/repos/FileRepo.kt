/*
 * Uploads a local file as one multipart form part through ApiService and exposes the outcome as a
 * cold Flow, so nothing is sent until it is collected. One variant wraps success or any thrown
 * error in Results, the other lets errors reach the collector, and a path overload delegates.
 */
package com.lzy.umale.model.repos

import com.lzy.umale.model.Results
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.utils.ext.handleResult

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileRepo(private val api: ApiService) {

    /**
     * 文件上传
     */
    suspend fun uploadFile(file: File, fileType: String,key: String = "file"): Flow<Results<String>> {
        return flow {
            // A malformed fileType makes toMediaType throw here, inside the flow, so the catch
            // below turns it into a failure.
            val requestBody = file.asRequestBody(fileType.toMediaType())
            val part = MultipartBody.Part.createFormData(key, file.name, requestBody)
            // handleResult turns the API reply into the emitted string; anything it throws skips
            // the emit below.
            val uploadFile = api.uploadFile(part).handleResult()
            emit(Results.success(uploadFile))
        }.catch { e ->
            emit(Results.failure(e))
        }
    }

    /**
     * 文件上传
     */
    suspend fun uploadFileNoCatch(file: File, fileType: String,key: String = "file"):Flow<String> {
        return flow {
            val requestBody = file.asRequestBody(fileType.toMediaType())
            val part = MultipartBody.Part.createFormData(key, file.name, requestBody)
            // Nothing here catches failures, so they propagate to whoever collects.
            val uploadFile = api.uploadFile(part).handleResult()
            emit(uploadFile)
        }
    }

    /**
     * Builds the File without checking that the path exists; a missing file fails during upload.
     */
    suspend fun uploadFile(filePath: String, fileType: String, key: String = "file"): Flow<Results<String>> = uploadFile(
        File(filePath),
        fileType,
        key
    )
}
