/*
 * Flattens seven photo URL lists into strings through appendToUri and writes them onto store. It
 * then creates the store through api.collectStore when its id is -1, or updates it through
 * api.updateStore otherwise. Either way, the outcome is emitted as a success Results.
 */
package com.lzy.umale.ui.main.shop.collect

import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Store
import com.lzy.umale.model.exception.ServerException
import com.lzy.umale.utils.ext.handleResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传商铺数据
 */
internal suspend fun ShopCollectViewModel.collectStoreFlow(collector: FlowCollector<Results<*>>) {
    // 营业执照照片 url
    val licPics = StringBuilder()
    // Each list gets its own builder, so an empty list leaves its field as an empty string.
    businessUrls.forEach {
        appendToUri(it, licPics)
    }
    // 其他证件照片 url
    val licOtherPics = StringBuilder()
    licenseUrls.forEach {
        appendToUri(it, licOtherPics)
    }
    // 近景照片 url
    val picsNear = StringBuilder()
    imgPaths.forEach {
        appendToUri(it, picsNear)
    }
    // 远景照片 url
    val picsFar = StringBuilder()
    yuanJingUrls.forEach {
        appendToUri(it, picsFar)
    }
    // 特写照片 url
    val picsSignboard = StringBuilder()
    teXieUrls.forEach {
        appendToUri(it, picsSignboard)
    }
    // 产权证照片 url
    val landlordCertificate = StringBuilder()
    chanQuanUrls.forEach {
        appendToUri(it, landlordCertificate)
    }
    // 液化气照片 url
    val secGasPics = StringBuilder()
    yehuaqiUrls.forEach {
        appendToUri(it, secGasPics)
    }
    store.picsNear = picsNear.toString()
    store.picsFar = picsFar.toString()
    store.picsSignboard = picsSignboard.toString()
    store.landlordCertificate = landlordCertificate.toString()
    store.licPics = licPics.toString()
    store.licOtherPics = licOtherPics.toString()
    store.secGasPics = secGasPics.toString()
    // id 为 -1 是提交，否则是更新
    if (store.id == -1) {
        // apply sets id to null on the shared store object itself, so store.id is null afterwards
        // rather than -1.
        val newStore: Store = api.collectStore(store.apply { id = null }).handleResult()
        collector.emit(Results.success(newStore))
    } else {
        // 更新
        val response = api.updateStore(store)
        if (response.code == 1) {
            collector.emit(Results.success(response))
        } else {
            // Any response code other than 1 is thrown as a ServerException carrying the
            // response's code and msg.
            throw ServerException(response.code, response.msg)
        }
    }
}
