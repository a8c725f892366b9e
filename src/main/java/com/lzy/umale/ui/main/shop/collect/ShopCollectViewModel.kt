/*
 * Backs a shop and booth collection screen: it loads paged collection history, store and pavilion
 * details, region trees, business info and type lists, and submits collected stores or pavilions.
 * Every request launches in viewModelScope, runs its repository flow on Dispatchers.IO, and passes
 * start, completion, error and values to helper handlers built around this view model. The history
 * loaders read showType, page, pageSize, completed and keyword when they launch, so callers set
 * those fields first. genImgUri expands a Store's comma-separated relative image paths into
 * full-URL lists, and appendToUri turns paths back into a comma-separated string for submission.
 */
package com.lzy.umale.ui.main.shop.collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.core.Core
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.base.BaseResponse
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.entity.BusinessInfoResult
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.model.entity.LicenseInfo
import com.lzy.umale.model.entity.Pavilion
import com.lzy.umale.model.entity.Region
import com.lzy.umale.model.entity.ShopType
import com.lzy.umale.model.entity.Store
import com.lzy.umale.model.entity.StoreType
import com.lzy.umale.model.repos.FileRepo
import com.lzy.umale.model.repos.ShopRepo
import com.lzy.umale.model.repos.SysRepo
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.single
import top.zibin.luban.Luban

class ShopCollectViewModel(
    private val shopRepo: ShopRepo,
    private val fileRepo: FileRepo,
    private val sysRepo: SysRepo,
    internal val api: ApiService
) : BaseViewModel() {
    var showType = 0//0 门店；1 岗亭
    /**
     * Both history requests receive page and pageSize as they are, and nothing here advances page,
     * so callers move it themselves when paging.
     */
    var page = 1
    val pageSize = 20
    val history = MutableLiveData<List<Store>>()
    val pavilionHistory = MutableLiveData<List<Pavilion>>()
    val licenseInfo = MutableLiveData<LicenseInfo>()
    val collectResult = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    /**
     * genImgUri replaces one of these lists only when the matching Store field has content, so an
     * empty or null field leaves the earlier entries in place.
     */
    val imgPaths = LinkedList<String>()
    val yuanJingUrls = LinkedList<String>()
    val teXieUrls = LinkedList<String>()
    val businessUrls = LinkedList<String>()
    val licenseUrls = LinkedList<String>()
    val chanQuanUrls = LinkedList<String>()
    val yehuaqiUrls = LinkedList<String>()
    val pavilionUrls = LinkedList<String>()
    val regions = MutableLiveData<List<Region>>()
    val shop = MutableLiveData<Store>()
    val pavilion = MutableLiveData<Pavilion>()
    val businessInfoResult = MutableLiveData<BusinessInfoResult>()
    val users = MutableLiveData<List<DepartmentUser>>()
    val shopTypes = MutableLiveData<List<ShopType>>()
    val storeTypes = MutableLiveData<List<StoreType>>()
    var keyword = ""
    /**
     * completed and keyword are filters that the history calls forward unchanged; completed starts
     * at -1.
     */
    var completed: Int = -1
    var recorderId = -1
    var store = Store()

    /**
     * showType 0 loads store history, and any other value loads pavilion history.
     */
    fun getCollectHistory() {
        if (showType == 0) {
            getStoreHistory()
        } else {
            loadPavilionHistory()
        }
    }

    /**
     * flowOn(IO) moves only the upstream repository call off the caller's context; the onStart,
     * onCompletion and collectLatest handlers each receive this view model.
     */
    private fun loadPavilionHistory() {
        viewModelScope.launch {
            shopRepo.getHistoryPavilionCollect(page, pageSize, completed, keyword)
                .onStart(PavilionHistoryLoadingStarter(this@ShopCollectViewModel))
                .onCompletion(PavilionHistoryLoadingFinisher(this@ShopCollectViewModel))
                .flowOn(Dispatchers.IO)
                .collectLatest(PavilionHistoryCollector(this@ShopCollectViewModel))
        }
    }

    fun collectPavilion(pavilion: Pavilion) {
        viewModelScope.launch {
            // Exceptions thrown inside collectPavilionBody, for example from an image upload,
            // reach catch and go to emitCollectPavilionFailure instead of escaping the coroutine.
            flow<Results<out BaseResponse<out Any>>> {
                collectPavilionBody(this@ShopCollectViewModel, pavilion)
            }.catch {
                emitCollectPavilionFailure(it)
            }.onStart {
                setCollectPavilionLoadingOn()
            }.onCompletion {
                setCollectPavilionLoadingOff()
            }.flowOn(Dispatchers.IO)
                .collectLatest {
                    handleCollectPavilionResult(it)
                }
        }
    }

    // Local images are compressed and uploaded; remote ones are stored relative to the server root
    internal suspend fun appendToUri(path: String, builder: StringBuilder) {
        // Any path that starts with "http", including https, counts as already uploaded; only the
        // baseUrl prefix is removed, so baseUrl + "img/a.jpg" is stored as "img/a.jpg".
        if (path.startsWith("http")) {
            // A comma is added only when the builder already holds something, so entries read
            // "a.jpg" and then "a.jpg,b.jpg" with no leading comma.
            if (builder.isNotEmpty()) builder.append(",")
            builder.append(path.replace(ServerConfig.baseUrl, ""))
            return
        }
        val file = File(path)
        // Luban compresses the file synchronously here, which is acceptable because the calling
        // flows run on Dispatchers.IO; only the first compressed file is uploaded.
        val images = Luban.with(Core.app).load(file).get()
        // single() throws if the upload flow emits zero or more than one value; the exception
        // reaches the caller's catch, which turns it into a failure result.
        val response = fileRepo.uploadFileNoCatch(images[0], "image/jpeg").single()
        if (builder.isNotEmpty()) builder.append(",")
        // The upload reply is appended as it is, as the stored path for this image.
        builder.append(response)
    }

    fun collect() {
        viewModelScope.launch {
            // Every image group is uploaded one after another before the single submit call; a
            // failure in any upload aborts the whole submission.
            flow<Results<*>> {
                // collectStoreFlow receives this flow collector, and any exception it throws,
                // including one from single() in appendToUri, goes to the catch below.
                collectStoreFlow(this)
            }.catch {
                collectStoreError(this, it)
            }.onStart {
                showCollectLoading()
            }.onCompletion {
                hideCollectLoading()
            }.flowOn(Dispatchers.IO)
                .collectLatest {
                    handleCollectResult(it)
                }
        }
    }

    /**
     * getGsRegionTree and getRegionTree use the same starter, finisher and collector types, so if
     * both are called, their results go through the same handling in whichever order they arrive.
     */
    fun getGsRegionTree() {
        viewModelScope.launch {
            sysRepo.getGsRegionTree()
                .onStart(RegionsLoadingStarter(this@ShopCollectViewModel))
                .onCompletion(RegionsLoadingFinisher(this@ShopCollectViewModel))
                .flowOn(Dispatchers.IO)
                .collectLatest(RegionsCollector(this@ShopCollectViewModel))
        }
    }

    /** The region tree under the system dictionary's region, for the 5-level region dialog of the shop screen. */
    fun getRegionTree() {
        viewModelScope.launch {
            sysRepo.getRegionTree()
                .onStart(RegionsLoadingStarter(this@ShopCollectViewModel))
                .onCompletion(RegionsLoadingFinisher(this@ShopCollectViewModel))
                .flowOn(Dispatchers.IO)
                .collectLatest(RegionsCollector(this@ShopCollectViewModel))
        }
    }

    /**
     * Its loading state is handled by its own starter and finisher, so it can run alongside the
     * history and region loaders.
     */
    fun getShopDetail(id: Int) {
        viewModelScope.launch {
            shopRepo.getStoreDetail(id)
                .onStart(ShopDetailLoadingStarter(this@ShopCollectViewModel))
                .onCompletion(ShopDetailLoadingFinisher(this@ShopCollectViewModel))
                .flowOn(Dispatchers.IO)
                .collectLatest(ShopDetailCollector(this@ShopCollectViewModel))
        }
    }

    fun getPavilionDetail(id: Int) {
        viewModelScope.launch {
            // The start hook is an inline call to setPavilionDetailLoadingOn, while completion and
            // collection use handler objects.
            shopRepo.getPavilionDetail(id)
                .onStart { setPavilionDetailLoadingOn() }
                .onCompletion(PavilionDetailLoadingFinisher(this@ShopCollectViewModel))
                .flowOn(Dispatchers.IO)
                .collectLatest(PavilionDetailCollector(this@ShopCollectViewModel))
        }
    }

    /**
     * Unlike the pavilion history, this chain uses catch and has no onCompletion, and catch sees
     * only upstream exceptions; each event builds a new handler object and invokes it with the
     * flow collector or the value.
     */
    private fun getStoreHistory() {
        viewModelScope.launch {
            shopRepo.getHistoryCollect(page, pageSize, completed, keyword)
                .onStart { ShopCollectViewModelGetStoreHistoryStart(this@ShopCollectViewModel)(this) }
                .catch { ShopCollectViewModelGetStoreHistoryCatch(this@ShopCollectViewModel)(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { ShopCollectViewModelGetStoreHistoryCollect(this@ShopCollectViewModel)(it) }
        }
    }

    /**
     * Each non-empty field is split on commas, prefixed with baseUrl and reversed; for example,
     * picsNear "a.jpg,b.jpg" becomes [baseUrl+"b.jpg", baseUrl+"a.jpg"]. This undoes the prefix
     * stripping in appendToUri but also reverses the order.
     */
    internal fun genImgUri(source: Store) {
        if (!source.picsNear.isNullOrEmpty()) {
            imgPaths.clear()
            imgPaths.addAll(source.picsNear!!.split(",").map { path -> "${ServerConfig.baseUrl}$path" }
                .reversed())
        }
        if (!source.licPics.isNullOrEmpty()) {
            businessUrls.clear()
            businessUrls.addAll(source.licPics!!.split(",").map { path -> "${ServerConfig.baseUrl}$path" }
                .reversed())
        }
        if (!source.licOtherPics.isNullOrEmpty()) {
            licenseUrls.clear()
            licenseUrls.addAll(source.licOtherPics!!.split(",").map { path -> "${ServerConfig.baseUrl}$path" }
                .reversed())
        }
        if (!source.picsFar.isNullOrEmpty()) {
            yuanJingUrls.clear()
            yuanJingUrls.addAll(source.picsFar!!.split(",").map { path -> "${ServerConfig.baseUrl}$path" }
                .reversed())
        }
        if (!source.picsSignboard.isNullOrEmpty()) {
            teXieUrls.clear()
            teXieUrls.addAll(source.picsSignboard!!.split(",").map { path -> "${ServerConfig.baseUrl}$path" }
                .reversed())
        }
        if (!source.landlordCertificate.isNullOrEmpty()) {
            chanQuanUrls.clear()
            chanQuanUrls.addAll(source.landlordCertificate!!.split(",").map { path ->
                "${ServerConfig.baseUrl}$path"
            }
                .reversed())
        }
        if (!source.secGasPics.isNullOrEmpty()) {
            yehuaqiUrls.clear()
            yehuaqiUrls.addAll(source.secGasPics!!.split(",").map { path ->
                "${ServerConfig.baseUrl}$path"
            }
                .reversed())
        }
    }


    /**
     * The keyword parameter shadows the keyword property, so looking up business info does not
     * change the history filter.
     */
    fun getBusinessInfo(keyword: String) {
        viewModelScope.launch {
            shopRepo.getBusinessInfo(keyword)
                .onStart { setBusinessInfoLoadingOn() }
                .onCompletion { setBusinessInfoLoadingOff() }
                .flowOn(Dispatchers.IO)
                .collectLatest { handleBusinessInfoResult(it) }
        }
    }

    /**
     * clazz selects which type dictionary getStoreTypes returns and defaults to "shop_type";
     * results go through the same start, catch and collect pattern as the store history.
     */
    fun getShopTypes(clazz: String = "shop_type") {
        viewModelScope.launch {
            sysRepo.getStoreTypes(clazz)
                .onStart { ShopCollectViewModelGetShopTypesStart(this@ShopCollectViewModel)(this) }
                .catch { ShopCollectViewModelGetShopTypesCatch(this@ShopCollectViewModel)(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { ShopCollectViewModelGetShopTypesCollect(this@ShopCollectViewModel)(it) }
        }
    }

    /**
     * The tree request takes no class argument, so which dictionary it returns is decided entirely
     * by sysRepo.getStoreTypesTree.
     */
    fun getShopTypeTree() {
        viewModelScope.launch {
            sysRepo.getStoreTypesTree()
                .onStart { ShopCollectViewModelGetShopTypeTreeStart(this@ShopCollectViewModel)(this) }
                .catch { ShopCollectViewModelGetShopTypeTreeCatch(this@ShopCollectViewModel)(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { ShopCollectViewModelGetShopTypeTreeCollect(this@ShopCollectViewModel)(it) }
        }
    }

}
