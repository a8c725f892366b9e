/*
 * Holds the filter and paging state for the event list and loads one page at a time from
 * EventRepo. The activity sets the public vars and then calls getEventListByType. Rows come out
 * through eventPage. A failure goes to error and also posts an empty eventPage. loading is set to
 * true and false around each request.
 */
package com.lzy.umale.ui.event.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Event
import com.lzy.umale.model.repos.EventRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class EventListViewModel(
    private val eventRepo: EventRepo
) : BaseViewModel(){

    val eventPage : MutableLiveData<List<Event>> = MutableLiveData()
    val error : MutableLiveData<Throwable> = MutableLiveData()

    /**
     * Page numbers start at 1. The activity sets and increments this value directly.
     */
    var page: Int = 1
    val pageSize: Int = 20
    var step: String? = null
    var timeout: Int = -1
    var monitorCode: String? = null
    var field: String = "title"
    var name: String? = null
    var type: String? = null
    var region: String? = null
    var date: String? = null

    fun getEventListByType(){
        viewModelScope.launch {
            // the search field is only sent when a name is given
            val searchField = if (name.isNullOrEmpty()) null else field
            // flowOn(Dispatchers.IO) moves the repo flow, onStart and onCompletion onto IO. Only
            // the collect block runs in viewModelScope.
            eventRepo.getEventList(page, pageSize, step, timeout, -1, monitorCode = monitorCode,
                field=searchField, name=name, type=type, region=region, date=date)
                .onStart {
                    // postValue is needed because this runs on an IO thread, above flowOn.
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO).collectLatest {
                when(it){
                    is Results.Failure -> {
                        error.postValue(it.error)
                        eventPage.postValue(arrayListOf())
                    }
                    is Results.Success -> {
                        eventPage.postValue(it.data)
                    }
                }
            }
        }
    }
}
