/*
 * Lets the user edit a shop's catering details. It reads the shop id from the launching intent,
 * asks the view model to load that shop, and fills the form when the `shop` LiveData emits. On
 * commit it copies the form into `viewModel.store`, with switches as 1/0 flags, and calls
 * `collect()`. A true `collectResult` opens `ShopCollect4Activity` with the same id, while the
 * toolbar's exit button returns to `MainActivity` and finishes.
 */
package com.lzy.umale.ui.main.shop.collect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityShopCollect3Binding
import com.lzy.umale.ui.main.MainActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

//餐饮相关信息
class ShopCollect3Activity : BaseActivity<ActivityShopCollect3Binding>() {

    companion object {
        /**
         * The "id" extra key must match the key read in bind.
         */
        fun intent(context: Context, id: Int) =
            Intent(context, ShopCollect3Activity::class.java).putExtra("id", id)
    }

    /**
     * Stays 0 until bind runs, and becomes -1 when the intent has no "id" extra.
     */
    private var id: Int = 0

    private val viewModel by viewModel<ShopCollectViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs first so the swSystem listener is registered before loaded data sets the
        // switches, letting a loaded value that changes the switch also update llSys.
        initView()
        bind()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.setTitle("餐饮相关信息")
        binding.topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        binding.topBar.addRightTextButton("退出", R.id.btnScan)
            .setOnClickListener {
                startActivity(MainActivity.intent(this))
                finish()
            }

        binding.etLevel.setOnClickListener {
            QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .addItem("A")
                .addItem("B")
                .addItem("C")
                .addItem("D")
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    when (position) {
                        // Positions follow the order the items were added, so tapping the third
                        // item (position 2) writes "C".
                        0 -> binding.etLevel.setText("A")
                        1 -> binding.etLevel.setText("B")
                        2 -> binding.etLevel.setText("C")
                        3 -> binding.etLevel.setText("D")
                    }
                    dialog.dismiss()
                }
                .build()
                .show()
        }

        binding.btnCommit.setOnClickListener {
            // The form is copied into `store` before `collect()`, so the collect call uses the
            // current input.
            viewModel.store.catLevel = binding.etLevel.text.toString().trim()
            viewModel.store.catStyle = binding.etType.text.toString().trim()
            viewModel.store.catYgcf = getStatus(binding.swSun.isChecked)
            viewModel.store.catYyjk = getStatus(binding.swMonitor.isChecked)
            viewModel.store.catDcxt = getStatus(binding.swSystem.isChecked)
            viewModel.store.catPdxt = getStatus(binding.swSystem2.isChecked)
            viewModel.store.catPdxtName = binding.etSystem2.text.toString().trim()
            viewModel.store.catLjfl = getStatus(binding.swRefuse.isChecked)
            // rbSelf maps to 0, and any other checked id, including none, maps to 1.
            viewModel.store.catCylj =
                if (binding.radioGroup.checkedRadioButtonId == R.id.rbSelf) 0 else 1
            viewModel.store.catSyfl = getStatus(binding.swShuiyou.isChecked)
            viewModel.collect()
        }

        // Only this switch shows or hides llSys.
        binding.swSystem.setOnCheckedChangeListener { _, isChecked ->
            val visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.llSys.visibility = visibility
        }
    }

    private fun bind() {
        viewModel.shop.observe(this) {
            binding.etLevel.setText(it.catLevel)
            binding.etType.setText(it.catStyle)
            // Only a flag of exactly 1 turns a switch on, so 0 or any other value leaves it off.
            binding.swSun.isChecked = it.catYgcf == 1
            binding.swMonitor.isChecked = it.catYyjk == 1
            binding.swSystem.isChecked = it.catDcxt == 1
            binding.swSystem2.isChecked = it.catPdxt == 1
            binding.etSystem2.setText(it.catPdxtName)
            binding.swRefuse.isChecked = it.catLjfl == 1
            // This mirrors the commit mapping: 0 selects rbSelf and anything else selects rbAll.
            binding.radioGroup.check(if (it.catCylj == 0) R.id.rbSelf else R.id.rbAll)
            binding.swShuiyou.isChecked = it.catSyfl == 1
        }
        viewModel.collectResult.observe(this) {
            if (it) {
                // The observer reads `id` when it fires, after bind has assigned it from the
                // intent.
                startActivity(ShopCollect4Activity.intent(this, id))
            }
        }
        id = intent.getIntExtra("id", -1)
        // A missing id shows a toast and skips loading, so the form stays empty.
        if (id == -1) {
            "详情获取失败".toastShort()
            return
        }
        viewModel.getShopDetail(id)
    }

    /**
     * Produces the 1/0 flag format that bind reads back.
     */
    private fun getStatus(isChecked: Boolean) = if (isChecked) 1 else 0
}
