/*
 * Sends the launch screen on to the main or login screen. It asks the view model to check the user
 * and look for updates. It races that answer against a one-second timer that decides from the
 * locally cached user instead.
 */
package com.lzy.umale.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lzy.umale.model.entity.User
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.ui.main.MainActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {
    private val viewModel by viewModel<SplashViewModel>()
    /**
     * Holds the fallback timer so the auth observer can cancel it once a real answer arrives.
     */
    private var autoJumpJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bind()
        viewModel.getUserInfo()
        // Fallback jump based on the cached user if the auth check hasn't answered yet
        autoJumpJob = lifecycleScope.launch {
            delay(1000L)
            if (User.getUser() != null) {
                startActivity(MainActivity.intent(this@SplashActivity))
            } else {
                startActivity(LoginActivity.intent(this@SplashActivity))
            }
            finish()
        }
    }

    private fun bind() {
        // Each value cancels the pending fallback, waits half a second, then opens main for true
        // or login for false and closes the splash.
        viewModel.isAuth.observe(this) { auth ->
            autoJumpJob?.cancel()
            lifecycleScope.launch(Dispatchers.IO) {
                delay(500L)
                // Only the delay runs on IO; starting activities and finishing must happen on the
                // main thread.
                withContext(Dispatchers.Main) {
                    if (auth) {
                        startActivity(MainActivity.intent(this@SplashActivity))
                    } else {
                        startActivity(LoginActivity.intent(this@SplashActivity))
                    }
                    finish()
                }
            }
        }
        // The update check runs alongside the auth check, and its result goes to the event bus,
        // not to this screen.
        viewModel.checkUpdate()
    }

    private fun initView() {
        QMUIStatusBarHelper.translucent(this)
    }

}
