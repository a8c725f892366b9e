/*
 * Adds a loading flag to every view model; it holds null until first set.
 */
package com.lzy.umale.base

import androidx.lifecycle.MutableLiveData
import com.lzy.core.common.CommonViewModel

/**
 * 应用 ViewModel 基类：loading 表示请求进行中
 */
abstract class BaseViewModel : CommonViewModel() {
    val loading = MutableLiveData<Boolean>()
}
