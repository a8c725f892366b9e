/*
 * Loads one shop through ShopRepo and publishes it as shopDetail, posting a loading flag around
 * the request.
 */
package com.lzy.umale.ui.main.shop.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.Shop
import com.lzy.umale.model.repos.ShopRepo
import com.lzy.umale.utils.globalErrorHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ShopDetailViewModel(private val shopRepo: ShopRepo) : BaseViewModel() {
    val shopDetail = MutableLiveData<Shop>()

    fun getShopDetail(id: Int) {
        viewModelScope.launch {
            // flowOn runs the repository flow and the onStart and onCompletion hooks on IO;
            // onCompletion clears loading whether the flow ends, fails or is cancelled.
            shopRepo.getShopDetail(id)
                    .onStart { loading.postValue(true) }
                    .onCompletion { loading.postValue(false) }
                    .flowOn(Dispatchers.IO)
                    .collectLatest {
                        // Any other Results kind is ignored.
                        if (it is Results.Failure) globalErrorHandle(it.error)
                        else if (it is Results.Success) shopDetail.postValue(it.data!!)
                    }
        }
    }
}
