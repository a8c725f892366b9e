/*
 * Shows the logged-in user's name and username and offers logout behind a confirmation dialog. The
 * MineViewModel comes from Koin's sharedViewModel, so it is the host activity's instance.
 * Confirming calls logOut; the fragment follows loading to show or dismiss progress, and when
 * logOutResult emits it finishes the tracked activities and opens the login screen.
 */
package com.lzy.umale.ui.main.mine

import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.lzy.core.utils.ActivityTaskManager
import com.lzy.umale.R
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentMineBinding
import com.lzy.umale.ui.login.LoginActivity
import com.lzy.umale.utils.checkLogin
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MineFragment : BaseFragment<FragmentMineBinding>() {
    companion object {
        fun instance(): MineFragment {
            return MineFragment()
        }
    }

    private val viewModel: MineViewModel by sharedViewModel()
    /**
     * Setup waits for the host activity because the shared view model is resolved from it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        bind()
    }

    private fun bind() {
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) showLoading() else dismissLoading()
        }
        viewModel.logOutResult.observe(viewLifecycleOwner) {
            // Any emitted value triggers this; activities are finished before the login screen is
            // started.
            ActivityTaskManager.finishAllActivity()
            startActivity(LoginActivity.intent(requireContext()))
        }
    }

    private fun initView() {
        val user = checkLogin(requireContext())
        binding.tvName.text = user.name
        binding.tvJob.text = user.username
        binding.tvAttar.typeface = ResourcesCompat.getFont(requireContext(), R.font.iconfont)
        binding.btnLogout.setOnClickListener {
            // With cancelable off, the dialog closes only through one of its two actions.
            QMUIDialog.MessageDialogBuilder(requireContext())
                .setTitle("提示")
                .setMessage("确定要退出登录吗？")
                .setCancelable(false)
                .addAction("取消") { dialog, index -> dialog.dismiss() }
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                    viewModel.logOut()
                    dialog.dismiss()
                }
                .show()
        }
        binding.tvVersion.text = "v1.1.0"
    }
}
