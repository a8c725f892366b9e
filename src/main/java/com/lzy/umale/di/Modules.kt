package com.lzy.umale.di

import com.lzy.core.network.RetrofitClient
import com.lzy.umale.model.api.ApiService
import com.lzy.umale.model.repos.EventRepo
import com.lzy.umale.model.repos.FileRepo
import com.lzy.umale.model.repos.MonitorRepo
import com.lzy.umale.model.repos.ShopRepo
import com.lzy.umale.model.repos.SysRepo
import com.lzy.umale.model.repos.UserRepo
import com.lzy.umale.ui.choose_monitor.ChooseMonitorViewModel
import com.lzy.umale.ui.commit_event.CommitEventViewModel
import com.lzy.umale.ui.event.detail.EventDetailViewModel
import com.lzy.umale.ui.event.list.EventListViewModel
import com.lzy.umale.ui.login.LoginViewModel
import com.lzy.umale.ui.main.MainViewModel
import com.lzy.umale.ui.main.hignincidence.HighIncidenceViewModel
import com.lzy.umale.ui.main.home.HomeViewModel
import com.lzy.umale.ui.main.mine.MineViewModel
import com.lzy.umale.ui.main.shop.collect.ShopCollectViewModel
import com.lzy.umale.ui.main.shop.detail.ShopDetailViewModel
import com.lzy.umale.ui.splash.SplashViewModel
import com.lzy.umale.utils.network.CookieManager
import com.lzy.umale.utils.network.CookieStore
import com.tencent.mmkv.MMKV
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin 模块定义
 */

// ==================== 应用模块 ====================
val appModule = module {

    // MMKV 存储
    single<MMKV> { requireNotNull(MMKV.defaultMMKV()) }

    // CookieStore
    single { CookieStore(get()) }

    // CookieManager
    single { CookieManager(get<CookieStore>()) }

    // ApiService (Retrofit 客户端)
    single { RetrofitClient.create(ApiService::class.java) }
}

// ==================== 数据仓库模块 ====================
val repoModule = module {

    // EventRepo
    factory { EventRepo(get<ApiService>()) }

    // UserRepo
    factory { UserRepo(get<ApiService>(), get<MMKV>()) }

    // ShopRepo
    factory { ShopRepo(get<ApiService>()) }

    // MonitorRepo
    factory { MonitorRepo(get<ApiService>()) }

    // FileRepo
    factory { FileRepo(get<ApiService>()) }

    // SysRepo
    factory { SysRepo(get<ApiService>()) }
}

// ==================== ViewModel 模块 ====================
val viewModelModule = module {

    // HomeViewModel
    viewModel { HomeViewModel(get(), get()) }

    // LoginViewModel
    viewModel { LoginViewModel(get()) }

    // MineViewModel
    viewModel { MineViewModel(get(), get()) }

    // ShopCollectViewModel
    viewModel { ShopCollectViewModel(get(), get(), get(), get()) }

    // EventListViewModel - 事件列表
    viewModel { EventListViewModel(get()) }

    // EventDetailViewModel - 事件详情
    viewModel { EventDetailViewModel(get(), get(), get(), get()) }

    // ChooseMonitorViewModel - 选择摄像头
    viewModel { ChooseMonitorViewModel(get()) }

    // ShopDetailViewModel
    viewModel { ShopDetailViewModel(get()) }

    // HighIncidenceViewModel
    viewModel { HighIncidenceViewModel(get()) }

    // SplashViewModel - 启动页
    viewModel { SplashViewModel(get(), get()) }

    // CommitEventViewModel - 提交事件
    viewModel { CommitEventViewModel(get(), get(), get()) }

    // MainViewModel
    viewModel { MainViewModel(get()) }
}
