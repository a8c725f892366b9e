/*
 * Runs the splash screen's two background requests and turns their results into signals: an auth
 * flag the activity observes, and an update notice published on the app-wide event bus.
 */
package com.lzy.umale.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.UpdateEntity
import com.lzy.umale.model.repos.SysRepo
import com.lzy.umale.model.repos.UserRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SplashViewModel(
    private val userRepo: UserRepo, private val sysRepo: SysRepo
) : BaseViewModel() {
    /**
     * Set with postValue, so it can be written from any thread and keeps only the latest result.
     */
    val isAuth = MutableLiveData<Boolean>()
    fun getUserInfo() {
        viewModelScope.launch {
            // Results that are neither Failure nor Success are ignored, so the flag changes only
            // when the request settles.
            userRepo.getUserInfo().flowOn(Dispatchers.IO).collectLatest { results ->
                if (results is Results.Failure) {
                    isAuth.postValue(false)
                } else if (results is Results.Success) {
                    isAuth.postValue(true)
                }
            }
        }
    }

    fun checkUpdate() {
        viewModelScope.launch {
            sysRepo.checkUpdate().flowOn(Dispatchers.IO).collectLatest { results ->
                if (results is Results.Failure) {

                } else if (results is Results.Success) {
                    // Only a successful check publishes, and subscribers need this exact key
                    // string and type to receive it.
                    LiveEventBus.get().with("UpdateEntity::class.java", UpdateEntity::class.java)
                        .postEvent(results.data)
                }
            }
        }
    }
}
