/*
 * Uploads the device location through UserRepo and only logs whether the upload succeeded or
 * failed; no result is handed to any observer.
 */
package com.lzy.umale.ui.main

import androidx.lifecycle.viewModelScope
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.repos.UserRepo
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MainViewModel(private val userRepo: UserRepo) : BaseViewModel() {



    fun uploadUserLocation(location : DoubleArray){
        viewModelScope.launch {
            // flowOn moves the repository flow's upstream work to the IO dispatcher, while
            // collecting and logging stay on viewModelScope's dispatcher.
            userRepo.uploadUserLocation(location).flowOn(Dispatchers.IO).collect {
                when(it){
                    is Results.Failure -> Logger.t("MainViewModel").d("用户位置更新失败")
                    is Results.Success -> Logger.t("MainViewModel").d("用户位置更新成功")
                }
            }
        }
    }

}
