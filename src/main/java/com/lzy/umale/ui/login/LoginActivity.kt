/*
 * Shows a username/password form, checks that both trimmed fields are non-empty, and passes them
 * to LoginViewModel.login. The activity then observes the view model's loading flag to show or
 * hide a loading indicator. It also observes loginResult, which opens MainActivity and closes this
 * screen on success.
 */
package com.lzy.umale.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityLoginBinding
import com.lzy.umale.ui.main.MainActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    companion object {
        fun intent(context: Context) = Intent(context, LoginActivity::class.java)
    }

    private val viewModel by viewModel<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        initView()
        bind()
    }

    private fun bind() {
        // True shows the indicator and false hides it; the view model sets true when a login
        // attempt starts and false when it completes.
        viewModel.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        // A false result is ignored here, so after a failed login the user stays on the filled
        // form.
        viewModel.loginResult.observe(this) {
            if (it) {
                startActivity(MainActivity.intent(this))
                // Finishing removes this screen from the back stack, so pressing back in
                // MainActivity does not return to login.
                finish()
            }
        }
    }

    private fun initView() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        binding.btnLogin.setOnClickListener {
            val username = binding.edtUsername.text.toString().trim()
            if (username.isEmpty()) {
                // Returning the toast call exits the listener early, so the password is only
                // checked once the username passes.
                return@setOnClickListener "请输入用户名".toastShort()
            }

            val password = binding.edtPassword.text.toString().trim()
            if (password.isEmpty()) {
                return@setOnClickListener "请输入密码".toastShort()
            }

            viewModel.login(username, password)
        }
    }
}
