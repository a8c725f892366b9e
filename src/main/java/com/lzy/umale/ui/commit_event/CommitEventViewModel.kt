/*
 * Gathers the fields of a problem report, loads the choices for its type and region, and submits
 * it. getManualWorkType and getRegionTree fill the types and regions LiveData. The screen writes
 * type, lat, lng, region, regionName and imgPaths directly, so they must be set before commitEvent
 * is called. commitEvent validates those fields, compresses and uploads each image, and joins the
 * returned URLs into one string. It then converts the position to WGS-84, submits the event, and
 * posts true to result on success, toggling loading around each request.
 */
package com.lzy.umale.ui.commit_event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.core.Core
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.CommitEvent
import com.lzy.umale.model.entity.MainType
import com.lzy.umale.model.entity.Region
import com.lzy.umale.model.repos.EventRepo
import com.lzy.umale.model.repos.FileRepo
import com.lzy.umale.model.repos.SysRepo
import com.lzy.umale.utils.GCJ2WGSUtil
import com.lzy.umale.utils.globalErrorHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.io.File
import java.io.IOException
import java.util.LinkedList
import top.zibin.luban.Luban

class CommitEventViewModel(
    private val eventRepo: EventRepo,
    private val sysRepo: SysRepo,
    private val fileRepo: FileRepo
) : BaseViewModel() {

    //上报的几个必须字段
    val imgPaths = LinkedList<String>()//多图时，路径先放这儿
    /**
     * An empty string means no type has been chosen, and checkFormFail rejects it.
     */
    var type = "" //任务类型,不使用LiveData
    /**
     * -1.0 marks a missing fix, and checkFormFail rejects any coordinate exactly equal to -1.0.
     */
    var lat = -1.0 // 纬度
    var lng = -1.0 // 经度
    var region = "" //行政区划id
    var regionName = "" //行政区划名

    val types = MutableLiveData<List<MainType>>() //事件选项
    val regions = MutableLiveData<List<Region>>() //行政区选项
    val result = MutableLiveData<Boolean>() //事件上报结果
    fun getManualWorkType() {
        // Once types is loaded, reassigning the same list notifies observers again without a
        // second request; the direct value assignment requires the main thread.
        types.value?.let {
            types.value = it
            return
        }
        viewModelScope.launch {
            sysRepo.getManualWorkType()
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { results ->
                    when (results) {
                        is Results.Success -> {
                            // The !! asserts that a successful result carries data.
                            types.postValue(results.data!!)
                        }
                        is Results.Failure -> {
                            globalErrorHandle(results.error)
                        }
                    }
                }
        }
    }

    /**
     * Unlike getManualWorkType, this keeps no cached list and requests the region tree on every
     * call.
     */
    fun getRegionTree() {
        viewModelScope.launch {
            sysRepo.getRegionTree()
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { results ->
                    when (results) {
                        is Results.Success -> {
                            regions.postValue(results.data!!)
                        }
                        is Results.Failure -> {
                            globalErrorHandle(results.error)
                        }
                    }
                }
        }

    }

    fun commitEvent(content: String, address: String) {
        // The checks run left to right and stop at the first empty field, so only one toast is
        // shown per attempt; region and regionName share a message.
        if (checkFormFail(type, "请选择问题类型") ||
            checkFormFail(content, "请输入问题描述") ||
            checkFormFail(address, "请输入地址") ||
            checkFormFail(region, "请选择行政区") ||
            checkFormFail(regionName, "请选择行政区") ||
            checkFormFail(lat, "定位失败，请检查定位权限") ||
            checkFormFail(lng, "定位失败，请检查定位权限") ||
            checkFormFail(imgPaths, "请添加图片")
        ) return
        viewModelScope.launch {
            //多图上传：先将每张图片进行压缩，压缩完后上传图片，获得图片路径后，再将路径拼成一个字符串，使用","分隔，
            //遇到第一个异常时，停止后续上传，结束流程，直接使用全局异常处理方法处理异常
            // A picture that cannot be read or compressed ends the commit here, through the same
            // global handler as a failed upload.
            val uploadCollection = try {
                withContext(Dispatchers.IO) {
                    // The images are handled one after another in imgPaths order, and each one is
                    // compressed synchronously before uploadFileNoCatch is called on it.
                    imgPaths.map {
                        val imgFile = File(it)
                        val compressFiles = Luban.with(Core.app)
                            .load(imgFile)
                            .get()
                        // Only the first file Luban returns is uploaded, and each upload result
                        // becomes one element of the list given to combineTransform.
                        fileRepo.uploadFileNoCatch(compressFiles[0], "image/jpeg")
                    }
                        .toList()
                }
            } catch (e: IOException) {
                // An IOException raised while compressing or uploading stops the launch, so no
                // event is submitted.
                globalErrorHandle(e)
                return@launch
            }
            // combineTransform waits until every upload has produced a value, then joins them in
            // list order; for example, a, b and c become "a,b,c".
            combineTransform(uploadCollection) { urls ->
                    val stringBuilder = StringBuilder()
                    urls.forEachIndexed { index, s ->
                        stringBuilder.append(s)
                        if (index != urls.size - 1) {
                            stringBuilder.append(",")
                        }
                    }
                    emit(stringBuilder.toString())
                }
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .catch { e ->
                    globalErrorHandle(e)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { imgUrls ->
                    val  wgs84Data = GCJ2WGSUtil.gcj02ToWgs84(lat,lng)
                    // The position is sent as a "[longitude,latitude]" string in WGS-84, so
                    // longitude comes first.
                    val event = CommitEvent(
                        type,
                        content,
                        imgUrls,
                        address,
                        "[${wgs84Data.longitude},${wgs84Data.latitude}]",
                        region,
                        regionName,
                    )
                    // This inner request toggles loading on its own, separate from the upload
                    // phase.
                    eventRepo.commitEvent(event)
                        .onStart {
                            loading.postValue(true)
                        }
                        .onCompletion {
                            loading.postValue(false)
                        }
                        .flowOn(Dispatchers.IO)
                        .collectLatest { results ->
                            when (results) {
                                is Results.Success -> {
                                    // Only success is posted; a failure shows a toast and leaves
                                    // result unchanged.
                                    result.postValue(true)
                                }
                                is Results.Failure -> {
                                    "事件上报失败".toastShort()
                                }
                            }
                        }
                }

        }


    }

    /**
     * 检查表单里的某控件填写是否正确
     * 返回参数为是否有问题
     */
    private fun checkFormFail(param: Any, msg: String): Boolean = when (param) {
        is Number -> {
            // Any Number is compared as a double, so an integer -1 also counts as missing.
            if (param.toDouble() == -1.0) {
                msg.toastShort()
                true
            } else false
        }
        is String -> {
            if (param.isEmpty()) {
                msg.toastShort()
                true
            } else false
        }
        is MutableList<*> -> {
            // imgPaths is a LinkedList, which is a MutableList, so an empty image list fails here;
            // any type not matched below always passes.
            if (param.isEmpty()) {
                msg.toastShort()
                true
            } else false
        }
        else -> false
    }

}
