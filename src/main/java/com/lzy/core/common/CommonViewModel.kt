package com.lzy.core.common

import androidx.lifecycle.ViewModel

/**
 * 通用的ViewModel基类
 */
abstract class CommonViewModel : ViewModel()
