package com.lzy.umale.ui.main.shop.collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.core.Core
import com.lzy.umale.base.BaseViewModel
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
    private val api: ApiService
) : BaseViewModel() {
    var showType = 0//0 门店；1 集市
    var page = 1
    val pageSize = 20
    val history = MutableLiveData<List<Store>>()
    val pavilionHistory = MutableLiveData<List<Pavilion>>()
    val licenseInfo = MutableLiveData<LicenseInfo>()
    val collectResult = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    /**
     * Entries are either local file paths still to upload or full "http" URLs of images already on
     * the server; appendToUri handles both.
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
     * -1 is the default filter passed to the history queries, and -1 is also the default
     * recorderId sent with new records.
     */
    var completed: Int = -1
    var recorderId = -1
    var store = Store()

    /**
     * showType 0 loads store history; any other value loads pavilion history, using the shared
     * page, pageSize, completed and keyword.
     */
    fun getCollectHistory() {
        if (showType == 0) {
            getStoreHistory()
        } else {
            loadPavilionHistory()
        }
    }

    private fun loadPavilionHistory() {
        viewModelScope.launch {
            shopRepo.getHistoryPavilionCollect(page, pageSize, completed, keyword)
                .onStart { pavilionHistory.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    // A null response means the repository produced nothing usable; it is reported
                    // with a fixed message instead of being treated as an empty page.
                    if (it == null) {
                        error.postValue(Throwable("加载历史录入失败！"))
                    } else if (it.success) {
                        pavilionHistory.postValue(it.datas)
                    } else {
                        error.postValue(Throwable(it.message))
                    }
                }
        }
    }

    fun collectPavilion(pavilion: Pavilion) {
        viewModelScope.launch {
            flow {
                val pics = StringBuilder()
                for (uri in imgPaths) {
                    appendToUri(uri, pics)
                }
                pavilionUrls.clear()
                // The guard keeps an empty builder from becoming a one-element list holding "",
                // which would pass as a real left picture.
                if (pics.isNotEmpty()) pavilionUrls.addAll(pics.split(","))
                // A null mktId means the pavilion has no server record yet, so it is created with
                // the recorder; otherwise the existing record is updated.
                val response = if (pavilion.mktId == null)
                    api.collectPavilion(
                        name = pavilion.mktName,
                        address = pavilion.mktAddress,
                        lng = pavilion.lng,
                        lat = pavilion.lat,
                        picLeft = pavilionUrls.getOrElse(0) { "" },
                        picRight = pavilionUrls.getOrElse(1) { "" },
                        recorderId = recorderId
                    ) else
                    api.updatePavilion(
                        mktId = pavilion.mktId,
                        name = pavilion.mktName,
                        address = pavilion.mktAddress,
                        lng = pavilion.lng,
                        lat = pavilion.lat,
                        picLeft = pavilionUrls.getOrElse(0) { "" },
                        picRight = pavilionUrls.getOrElse(1) { "" }
                    )
                emit(response.success)
            }.catch {
                emit(false)
            }.onStart {
                // Posting null first clears a stale result, so observers can tell a new submission
                // from the last one.
                collectResult.postValue(null)
            }.onCompletion { cause ->
                cause?.let { error.postValue(it) }
            }.flowOn(Dispatchers.IO)
                .collectLatest {
                    collectResult.postValue(it)
                }
        }
    }

    // Local images are compressed and uploaded; remote ones are stored relative to the server root
    private suspend fun appendToUri(path: String, builder: StringBuilder) {
        // A path starting with "http" was already uploaded (genImgUri prefixes server paths with
        // the host), so the host prefix is stripped back off and the relative path is sent as is;
        // nothing is re-uploaded.
        if (path.startsWith("http")) {
            // The separator goes in only between entries, so one image yields "a" and two yield
            // "a,b" with no leading or trailing comma.
            if (builder.isNotEmpty()) builder.append(",")
            builder.append(path.replace("http://203.0.113.10:8001/", ""))
            return
        }
        val file = File(path)
        // Luban compresses the file first; only the first compressed result is uploaded, and each
        // upload is awaited in turn, so the joined order follows the list order.
        val images = Luban.with(Core.app).load(file).get()
        // single() throws if the upload flow emits zero or more than one value; the exception
        // reaches the caller's catch, which turns it into a false result.
        val response = fileRepo.uploadFileNoCatch(images[0], "image/jpeg").single()
        if (builder.isNotEmpty()) builder.append(",")
        builder.append(response)
    }

    fun collect() {
        viewModelScope.launch {
            // Every image group is uploaded one after another before the single submit call; a
            // failure in any upload aborts the whole submission with false.
            flow {
                val picsNear = StringBuilder()
                for (uri in imgPaths) {
                    appendToUri(uri, picsNear)
                }
                val picsFar = StringBuilder()
                for (uri in yuanJingUrls) {
                    appendToUri(uri, picsFar)
                }
                val picsSignboard = StringBuilder()
                for (uri in teXieUrls) {
                    appendToUri(uri, picsSignboard)
                }
                val licPics = StringBuilder()
                for (uri in businessUrls) {
                    appendToUri(uri, licPics)
                }
                val licOtherPics = StringBuilder()
                for (uri in licenseUrls) {
                    appendToUri(uri, licOtherPics)
                }
                val landlordPics = StringBuilder()
                for (uri in chanQuanUrls) {
                    appendToUri(uri, landlordPics)
                }
                val secGasPics = StringBuilder()
                for (uri in yehuaqiUrls) {
                    appendToUri(uri, secGasPics)
                }
                val response = api.collect2(
                    recorderId = recorderId,

                    company_name = store.companyName,

                    mkt_name = store.mktName,
                    mkt_address = store.mktAddress,
                    mkt_lng = store.mktLng,
                    mkt_lat = store.mktLat,
                    pavilionUrls = pavilionUrls.getOrElse(0) { "" },
                    pavilionUrls1 = pavilionUrls.getOrElse(1) { "" },

                    trade_code = "",
                    uscid = store.uscid,
                    name = store.name,
                    address = store.address,
                    lng = store.lng,
                    lat = store.lat,

                    city_code = store.city?.code,
                    town_code = store.town?.code,
                    district_code = store.district?.code,
                    community_code = store.community?.code,

                    contact_tel = store.contactTel,
                    owner_idcard = store.ownerIdcard,
                    linkman_tel = store.linkmanTel,
                    linkman_idcard = store.linkmanIdcard,
                    operator = store.operator,
                    operator_tel = store.operatorTel,
                    operator_idcard = store.operatorIdcard,

                    shop_type_id = store.shopType?.id?.toString(),
                    industry = store.industry,
                    business_scale = store.businessScale,

                    signboardUrls = picsSignboard.toString(),
                    picsNearUrls = picsNear.toString(),
                    picsFarUrls = picsFar.toString(),

                    store_type_id = store.storeType?.id?.toString(),
                    area = store.area,
                    contract_time = store.contractTime,
                    area_central_ac = store.areaCentralAc,
                    area_tube_gas = store.areaTubeGas,
                    area_xjf = store.areaSuperACI,
                    freezer_number = store.freezerNumber,
                    primary_area = store.primaryArea,
                    secondary_area = store.secondaryArea,
                    fridge_number = store.fridgeNumber,
                    front_fridge_number = store.frontFridgeNumber,
                    sec_gas_number = store.secGasNumber,
                    gas_address = store.gasAddress,
                    car_length = store.carLength,
                    unload_way = store.unloadWay,
                    picsLandlordUrls = landlordPics.toString(),

                    licUrls = licPics.toString(),
                    lic_lime = licenseInfo.value?.creditNo,
                    lic_type = licenseInfo.value?.typeNo,
                    lic_owner = licenseInfo.value?.operatorName,
                    lic_address = licenseInfo.value?.address,
                    lic_company_name = licenseInfo.value?.name,
                    lic_scope = licenseInfo.value?.scope,
                    lic_valid_start = licenseInfo.value?.startDate,
                    lic_valid_end = licenseInfo.value?.endDate,
                    lic_pics = licPics.toString(),
                    lic_other = licOtherPics.toString(),
                    yehuaqiPicsUrls = secGasPics.toString(),
                )
                emit(response.success)
            }.catch {
                emit(false)
            }.onStart {
                collectResult.postValue(null)
            }.onCompletion { cause ->
                cause?.let { error.postValue(it) }
            }.flowOn(Dispatchers.IO)
                .collectLatest {
                    collectResult.postValue(it)
                }
        }
    }

    fun getRegions() {
        viewModelScope.launch {
            sysRepo.getGsRegionTree()
                .onStart { regions.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it == null) {
                        error.postValue(Throwable("加载店铺信息失败！"))
                    } else {
                        if (it.success) {
                            regions.postValue(it.datas)
                        } else {
                            error.postValue(Throwable(it.message))
                        }
                    }
                }
        }
    }

    fun getShopDetail(id: Int) {
        viewModelScope.launch {
            shopRepo.getStoreDetail(id)
                .onStart { shop.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it == null) {
                        error.postValue(Throwable("加载店铺信息失败！"))
                    } else {
                        if (it.success) {
                            // The image lists are filled before shop is posted, so observers
                            // reacting to shop already see the URLs.
                            genImgUri(it.data)
                            shop.postValue(it.data)
                        } else {
                            error.postValue(Throwable(it.message))
                        }
                    }
                }
        }
    }

    fun getPavilionDetail(id: Int) {
        viewModelScope.launch {
            shopRepo.getPavilionDetail(id)
                .onStart { pavilion.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    // A failed response with success false is silently ignored here, unlike the
                    // other loaders, which post its message.
                    if (it == null) {
                        error.postValue(Throwable("加载店铺信息失败！"))
                    } else {
                        if (it.success) {
                            // Server detail paths are stored here raw, without the host prefix
                            // that genImgUri adds, and appended without clearing, so loading a
                            // second detail keeps the earlier entries.
                            imgPaths.addAll(listOf(it.data.picLeft, it.data.picRight))
                            pavilion.postValue(it.data)
                        }
                    }
                }
        }
    }

    private fun getStoreHistory() {
        viewModelScope.launch {
            shopRepo.getHistoryCollect(page, pageSize, completed, keyword)
                .onStart { history.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it == null) {
                        error.postValue(Throwable("加载历史录入失败！"))
                    } else if (it.success) {
                        history.postValue(it.datas)
                    } else {
                        error.postValue(Throwable(it.message))
                    }
                }
        }
    }

    /**
     * Comma-joined relative paths from the server become full URLs, so appendToUri later
     * recognises them as already uploaded. Each list is reversed, so "a,b,c" becomes [host/c,
     * host/b, host/a].
     */
    private fun genImgUri(source: Store) {
        // A field that is null or empty leaves its list untouched, so images picked before the
        // detail loaded are kept.
        if (!source.picsNear.isNullOrEmpty()) {
            imgPaths.clear()
            imgPaths.addAll(source.picsNear!!.split(",").map { path -> "http://203.0.113.10:8001/$path" }
                .reversed())
        }
        if (!source.licPics.isNullOrEmpty()) {
            businessUrls.clear()
            businessUrls.addAll(source.licPics!!.split(",").map { path -> "http://203.0.113.10:8001/$path" }
                .reversed())
        }
        if (!source.licOtherPics.isNullOrEmpty()) {
            licenseUrls.clear()
            licenseUrls.addAll(source.licOtherPics!!.split(",").map { path -> "http://203.0.113.10:8001/$path" }
                .reversed())
        }
        if (!source.picsFar.isNullOrEmpty()) {
            yuanJingUrls.clear()
            yuanJingUrls.addAll(source.picsFar!!.split(",").map { path -> "http://203.0.113.10:8001/$path" }
                .reversed())
        }
        if (!source.picsSignboard.isNullOrEmpty()) {
            teXieUrls.clear()
            teXieUrls.addAll(source.picsSignboard!!.split(",").map { path -> "http://203.0.113.10:8001/$path" }
                .reversed())
        }
        if (!source.landlordCertificate.isNullOrEmpty()) {
            chanQuanUrls.clear()
            chanQuanUrls.addAll(source.landlordCertificate!!.split(",").map { path ->
                "http://203.0.113.10:8001/$path"
            }
                .reversed())
        }
        if (!source.secGasPics.isNullOrEmpty()) {
            yehuaqiUrls.clear()
            yehuaqiUrls.addAll(source.secGasPics!!.split(",").map { path ->
                "http://203.0.113.10:8001/$path"
            }
                .reversed())
        }
    }


    fun getBusinessInfo(companyName: String) {
        viewModelScope.launch {
            shopRepo.getBusinessInfo(companyName)
                .onStart { businessInfoResult.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    // The business-info result is posted whole without checking success, leaving
                    // the observer to interpret it.
                    if (it == null) {
                        error.postValue(Throwable("加载营业执照失败！"))
                    } else {
                        businessInfoResult.postValue(it)
                    }
                }
        }
    }

    /**
     * The class key defaults to "shop_type"; callers can pass another key to load a different list
     * into the same shopTypes.
     */
    fun getShopTypes(clazz: String = "shop_type") {
        viewModelScope.launch {
            sysRepo.getStoreTypes(clazz)
                .onStart { shopTypes.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it == null) {
                        error.postValue(Throwable("加载经营业态数据失败！"))
                    } else {
                        if (it.success) {
                            shopTypes.postValue(it.datas)
                        } else {
                            error.postValue(Throwable(it.message))
                        }
                    }
                }
        }
    }

    fun getShopTypeTree() {
        viewModelScope.launch {
            sysRepo.getStoreTypesTree()
                .onStart { storeTypes.postValue(null) }
                .onCompletion { cause -> cause?.let { error.postValue(it) } }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it == null) {
                        error.postValue(Throwable("加载店铺类型数据失败！"))
                    } else {
                        if (it.success) {
                            storeTypes.postValue(it.datas)
                        } else {
                            error.postValue(Throwable(it.message))
                        }
                    }
                }
        }
    }

}
