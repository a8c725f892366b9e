/*
 * Runs the logout request and, on success, clears local session state and tells observers. The
 * repository flow runs on the IO dispatcher through flowOn, and loading is posted true on start
 * and false on completion, failure included. A failure goes to the global error handler and leaves
 * logOutResult unchanged.
 */
package com.lzy.umale.ui.main.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.User
import com.lzy.umale.model.repos.UserRepo
import com.lzy.umale.utils.globalErrorHandle
import com.lzy.umale.utils.network.CookieStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MineViewModel(private val userRepo: UserRepo, private val cookieStore: CookieStore) : BaseViewModel() {

    val logOutResult = MutableLiveData<Boolean>()

    fun logOut() {
        viewModelScope.launch {
            userRepo.logOut().onStart {
                loading.postValue(true)
            }.onCompletion {
                loading.postValue(false)
            }.flowOn(Dispatchers.IO)
                .collectLatest {
                    when (it) {
                        is Results.Failure -> {
                            globalErrorHandle(it.error)
                        }
                        is Results.Success -> {
                            // The local user and stored cookies are cleared before the event bus
                            // and logOutResult are posted, so anything reacting to either runs
                            // after the session data is gone.
                            User.logOut()
                            cookieStore.removeAll()
                            LiveEventBus.get().with("Boolean::class.java", Boolean::class.java).postEvent(true)
                            logOutResult.postValue(true)
                        }
                    }
                }
        }
    }

}
