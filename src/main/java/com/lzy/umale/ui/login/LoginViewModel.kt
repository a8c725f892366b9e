/*
 * Runs the repository login flow in viewModelScope and turns its Results into two LiveData
 * signals. The loading flag goes true when collection starts and false when it completes, while
 * loginResult gets true on Success and false on Failure, after globalErrorHandle receives the
 * error.
 */
package com.lzy.umale.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.repos.UserRepo
import com.lzy.umale.utils.globalErrorHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LoginViewModel(private val userRepo: UserRepo) : BaseViewModel() {
    val loginResult = MutableLiveData<Boolean>()

    fun login(username: String, password: String) {
        viewModelScope.launch {
            // flowOn moves the operators above it, including the loading updates, onto IO, which
            // is why postValue is used rather than setValue.
            userRepo.login(username, password)
                .onStart { loading.postValue(true) }
                .onCompletion { loading.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    // Any other Results kind posts nothing, so loginResult keeps its last value.
                    if (it is Results.Failure) {
                        globalErrorHandle(it.error)
                        loginResult.postValue(false)
                    } else if (it is Results.Success) {
                        loginResult.postValue(true)
                    }
                }
        }
    }
}
