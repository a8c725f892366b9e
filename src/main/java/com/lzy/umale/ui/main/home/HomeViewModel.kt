/*
 * Loads the home screen's event list, event statistics and user permissions from the repositories
 * and publishes each result through LiveData. The caller sets the public filter fields first, then
 * calls a loader, which reads them once when its coroutine starts. Each loader runs the repository
 * flow on the IO dispatcher, raises and clears the inherited loading flag around it, and branches
 * on Success or Failure. Permissions are also posted to an event bus so observers outside this
 * view model receive them.
 */
package com.lzy.umale.ui.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Event
import com.lzy.umale.model.entity.EventStatistics
import com.lzy.umale.model.repos.EventRepo
import com.lzy.umale.model.repos.UserRepo
import com.lzy.umale.utils.globalErrorHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class HomeViewModel(private val eventRepo: EventRepo, private  val userRepo: UserRepo) :
    BaseViewModel() {
    /**
     * After a failed load this holds an empty list, so observers clear old rows instead of keeping
     * them.
     */
    val eventList = MutableLiveData<List<Event>>()
    val eventStatistics = MutableLiveData<List<EventStatistics>>()
    val error=MutableLiveData<Throwable>()
    val permissions = MutableLiveData<List<String>>()

    /**
     * Sent as-is to the repository, and nothing here advances it, so paging callers must change it
     * before calling getEventList.
     */
    var page = 1
    val pageSize = 20
    var name: String? = null
    /**
     * This search column is sent only when name is non-empty: name "fire" sends field "title",
     * while name null or "" sends no field.
     */
    var field:String= "title"
    var date: String? = null
    var type: String? = null
    var monitorCode: String? = null
    var region: String? = null




    /**
     * 加载事件列表数据
     *
     *
     * 通过事件仓库获取事件列表，支持分页和搜索功能如果名称为空，则不按字段搜索，否则按指定字段搜索
     */
    @ExperimentalCoroutinesApi
    fun getEventList() {
        // viewModelScope runs this block on the main thread, and flowOn below moves only the
        // upstream repository work to IO.
        viewModelScope.launch {
            // 根据名称是否为空来决定是否按字段搜索
            val realField = if (name.isNullOrEmpty()) null else field
            // 获取事件列表，第三、第四个参数使用默认值
            eventRepo.getEventList(
                page,
                pageSize,
                monitorCode = monitorCode,
                field = realField,
                name = name,
                type = type,
                region = region,
                date = date
            )
                .onStart {
                    // 开始加载时，显示加载状态
                    loading.postValue(true)
                }
                .onCompletion {
                    // 加载完成后，隐藏加载状态
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    // collectLatest cancels this block for the previous value if the flow emits
                    // again before the block finishes.
                    when (it) {
                        is Results.Failure<List<Event>> -> {
                            error.postValue(it.error)
                            // 如果加载失败，则将事件列表置为空列表
                            eventList.postValue(ArrayList())
                        }
                        is Results.Success<List<Event>> -> {
                            // 成功加载数据后，更新事件列表
                            eventList.postValue(it.data)
                        }
                    }
                }
        }
    }



    /**
     * 事件统计信息获取函数，用于异步获取并报告事件的统计数据。
     * 该函数首先通过事件存储库获取事件统计数据，然后根据不同的结果处理错误或更新数据。
     */
    @ExperimentalCoroutinesApi
    fun getEventStatistics() {
        viewModelScope.launch {
            val realField = if (name.isNullOrEmpty()) null else field
            // 前三个参数使用默认值
            eventRepo.getEventStatistics(
                monitorCode = monitorCode,
                field = realField,
                name = name,
                type = type,
                region = region,
                date = date
            )
                .onStart { loading.postValue(true) }
                .onCompletion { loading.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collect {
                    when (it) {
                        is Results.Failure<*> -> {
                            globalErrorHandle(it.error)
                        }
                        is Results.Success<List<EventStatistics>> -> {
                            // Set directly rather than posted, which works because collection runs
                            // on the main thread of viewModelScope.
                            eventStatistics.value = it.data!!
                        }
                    }
                }
        }
    }


    /**
     * All three loaders toggle the same loading flag, so when two overlap, the first to finish
     * sets it false while the other is still running.
     */
    @ExperimentalCoroutinesApi
    fun getUserPermissions() {
        viewModelScope.launch {
            userRepo.getPermissions()
                .onStart { loading.postValue(true) }
                .onCompletion { loading.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    when (it) {
                        is Results.Failure<List<String>> -> {
                            globalErrorHandle(it.error)
                        }
                        is Results.Success<List<String>> -> {
                            permissions.postValue(it.data!!)
                             // Subscribers must use this same literal key string to receive the
                             // permission list.
                             LiveEventBus.get().with("List::class.java", List::class.java).postEvent(it.data)
                        }
                    }
                }
        }
    }

}
