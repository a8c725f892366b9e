/*
 * Loads monitors from MonitorRepo and exposes them, together with a loading flag, as LiveData for
 * the activity. The work runs in viewModelScope, so collection stops when the view model is
 * cleared.
 */
package com.lzy.umale.ui.choose_monitor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Monitor
import com.lzy.umale.model.repos.MonitorRepo
import com.lzy.umale.utils.globalErrorHandle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 选择监控ViewModel
 */
class ChooseMonitorViewModel(
    private val monitorRepo: MonitorRepo
) : BaseViewModel() {

    /**
     * Set again on each Success; the activity redraws every marker on each new list.
     */
    val monitors = MutableLiveData<List<Monitor>>()

    fun getMonitorList() {
        viewModelScope.launch {
            monitorRepo.getMonitorList()
                .onStart {
                    // flowOn(IO) also moves onStart and onCompletion onto the IO dispatcher, so
                    // postValue is used. onCompletion clears the flag whether the flow ends
                    // normally or with an exception.
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { result ->
                    when (result) {
                        is Results.Failure -> globalErrorHandle(result.error)
                        is Results.Success -> monitors.postValue(result.data!!)
                    }
                }
        }
    }
}
