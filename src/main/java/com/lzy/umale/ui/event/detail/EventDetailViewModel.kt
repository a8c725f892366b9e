/*
 * Holds the screen state for an event detail page. Each public method launches a coroutine in
 * viewModelScope that collects one repository flow; the repository call, onStart and onCompletion
 * run on Dispatchers.IO, and the final collector runs in the scope's dispatcher. The collector
 * helpers receive this view model and feed the LiveData fields below. submitEvent depends on an
 * earlier getEventDetail result and on formId being set by the caller, and controlMonitor and
 * getMonitorStream read the shared monitorCode and monitorCommand.
 */
package com.lzy.umale.ui.event.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.Results
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.entity.Department
import com.lzy.umale.model.entity.DepartmentUser
import com.lzy.umale.model.entity.EventDetail
import com.lzy.umale.model.entity.MonitorStreet
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.model.entity.StreamResult
import com.lzy.umale.model.repos.EventRepo
import com.lzy.umale.model.repos.FileRepo
import com.lzy.umale.model.repos.MonitorRepo
import com.lzy.umale.model.repos.SysRepo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class EventDetailViewModel(
    private val eventRepo: EventRepo,
    private val sysRepo: SysRepo,
    private val fileRepo: FileRepo,
    private val monitorRepo: MonitorRepo
) : BaseViewModel() {
    val eventResult = MutableLiveData<EventDetail>()
    val departments = MutableLiveData<List<Department>>()
    val departmentUsers = MutableLiveData<List<DepartmentUser>>()
    val streamResult = MutableLiveData<StreamResult>()
    val submitResult = MutableLiveData<Boolean>()
    val uploadFileResult = MutableLiveData<String>()
    val monitorStreets = MutableLiveData<List<MonitorStreet>>()
    val shops = MutableLiveData<List<Shop>>()

    /**
     * Empty until the caller sets it; controlMonitor does nothing while it stays empty.
     */
    var monitorCode = ""
    var monitorCommand = ""
    /**
     * -1 means no form is selected, and submitEvent refuses to run until a caller replaces it.
     */
    var formId: Int = -1


    /**
     * The flowOn call sits below onStart and onCompletion, so those hooks run on Dispatchers.IO;
     * only the collectLatest block runs in viewModelScope's context.
     */
    fun getEventDetail(id: Int) {
        viewModelScope.launch {
            // loading is posted on start and on completion, so the spinner clears on errors and
            // cancellation too; concurrent loads can clear it early.
            eventRepo.getEventDetail(id)
                .onStart { getEventDetailStart(this) }
                .onCompletion { getEventDetailCompletion(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { getEventDetailResult(it) }
        }
    }

    /**
     * Builds the request from the last loaded detail: the event id comes from event and the task
     * id from current. All three ids use -1 as "missing".
     */
    fun submitEvent(map: Map<String, String>) {
        val eventId = eventResult.value?.event?.id ?: -1
        val taskId = eventResult.value?.current?.id ?: -1
        // For example, before getEventDetail delivers, eventResult.value is null, so eventId is -1
        // and the method shows a toast without any network call.
        if (eventId == -1 || formId == -1 || taskId == -1) {
            toastShort("事件提交失败：事件详情获取失败")
            return
        }
        viewModelScope.launch {
            val flow: Flow<Results<Any?>> = eventRepo.submitEvent(map, eventId, formId, taskId)
            flow.onStart { SubmitEventStart(this@EventDetailViewModel)(this) }
                .onCompletion { SubmitEventDone(this@EventDetailViewModel)(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { SubmitEventCollector(this@EventDetailViewModel)(it) }
        }
    }

    fun getDepartment() {
        viewModelScope.launch {
            sysRepo.getDepartments()
                .onStart { getDepartmentStart(this) }
                .onCompletion { getDepartmentCompletion(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { getDepartmentResult(it) }
        }
    }

    fun getDepartmentUsers(groupId: String) {
        viewModelScope.launch {
            sysRepo.getDepartmentUsers(groupId)
                .onStart { getDepartmentUsersStart(this) }
                .onCompletion { getDepartmentUsersCompletion(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { getDepartmentUsersResult(it) }
        }
    }

    /**
     * The startOrStop flag is passed through unchanged, together with the stored code and command.
     */
    fun controlMonitor(startOrStop: Int) {
        if (monitorCode.isEmpty()){
            return
        }
        viewModelScope.launch {
            monitorRepo.controlMonitor(monitorCode, monitorCommand, "S_3", startOrStop)
                .flowOn(Dispatchers.IO)
                .collect(EventDetailViewModelControlMonitorCollector())
        }
    }

    /**
     * Reads the monitorCode field as it is at call time.
     */
    fun getMonitorStream() {
        viewModelScope.launch {
            // This request does not toggle loading, so fetching a stream shows no spinner.
            monitorRepo.getMonitorStream(monitorCode)
                .flowOn(Dispatchers.IO)
                .collectLatest { getMonitorStreamResult(it) }
        }
    }

    fun getStreetAndMonitor() {
        viewModelScope.launch {
            monitorRepo.getStreetAndMonitor()
                .onStart { StreetAndMonitorStart(this@EventDetailViewModel)(this) }
                .onCompletion { StreetAndMonitorDone(this@EventDetailViewModel)(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { StreetAndMonitorCollector(this@EventDetailViewModel)(it) }
        }
    }

    /**
     * The parameter shadows the monitorCode field, so this query uses the argument and leaves the
     * field unchanged.
     */
    fun getShopByMonitorCode(monitorCode: String) {
        viewModelScope.launch {
            sysRepo.getStoreByMonitorCode(monitorCode)
                .onStart { getShopByMonitorCodeStart(this) }
                .onCompletion { ShopByMonitorCodeDone(this@EventDetailViewModel)(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { ShopByMonitorCodeCollector(this@EventDetailViewModel)(it) }
        }
    }

    fun uploadFile(file: File) {
        viewModelScope.launch {
            // The MIME type is fixed, so every file is sent as a JPEG whatever its actual
            // contents.
            fileRepo.uploadFile(file, "image/jpeg")
                .onStart { UploadFileStart(this@EventDetailViewModel)(this) }
                .onCompletion { UploadFileDone(this@EventDetailViewModel)(this, it) }
                .flowOn(Dispatchers.IO)
                .collectLatest { UploadFileCollector(this@EventDetailViewModel)(it) }
        }
    }

}
