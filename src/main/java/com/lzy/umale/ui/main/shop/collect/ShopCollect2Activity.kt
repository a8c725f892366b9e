/*
 * Second step of a store collection flow. It loads an existing store by the id passed in the
 * intent, fills the operator form from it, and on submit writes the form back into the view
 * model's store and sends it. The store type comes from a multi-level tree dialog. The root level
 * of that tree is fetched through the view model and delivered through a saved listener, while
 * each lower level comes from a node's own children. After a successful submit, the chosen
 * category decides whether the next screen is the third or the fourth step.
 */
package com.lzy.umale.ui.main.shop.collect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lzy.core.utils.GsonUtil
import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.R
import com.lzy.umale.base.BaseActivity
import com.lzy.umale.databinding.ActivityShopCollect2Binding
import com.lzy.umale.model.entity.Person
import com.lzy.umale.model.entity.StoreType
import com.lzy.umale.ui.main.MainActivity
import com.lzy.umale.utils.unqualified
import com.lzy.umale.view.StoreTypeDialogFragment
import com.lzy.umale.view.adapter.PersonAdapter
import com.lzy.umale.view.adapter.StoreTypeDialogAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment
import top.velroto.widget.addresspickerdialog.base.BaseAddressDialogFragment.OnGotDataListener

class ShopCollect2Activity : BaseActivity<ActivityShopCollect2Binding>() {
    private val viewModel: ShopCollectViewModel by viewModel()
    private val adapter = PersonAdapter()

    private var storeType: StoreType? = null

    companion object {
        /**
         * The id extra is read back in bind(). If it is missing, the value there is -1, which
         * stops loading and shows a toast.
         */
        fun intent(context: Context, id: Int): Intent {
            return Intent(context, ShopCollect2Activity::class.java).putExtra("id", id)
        }
    }

    /**
     * Holds the callback the dialog supplies when it needs the root level. It is kept until
     * storeTypes emits and is answered in the bind() observer.
     */
    private var typeListener: OnGotDataListener<StoreType>? = null

    private val typeDialog: StoreTypeDialogFragment =
            StoreTypeDialogFragment().also {
                it.setAdapter(StoreTypeDialogAdapter())
                it.setTitle("请选择店铺类型")
                it.setMaxLevel(5)
                it.setRightTextView("确定") { _ ->
                    it.resultNow
                    it.dismiss()
                }
                it.setOnEventListener(object :
                        BaseAddressDialogFragment.OnEventListener<StoreType> {
                    override fun onNeedAddressList(
                            level: Int,
                            parentNode: StoreType?,
                            listener: OnGotDataListener<StoreType>?
                    ) {
                        // Deeper levels are answered at once from the children of the node that is
                        // already loaded, with no further request.
                        if (parentNode != null) {
                            listener?.onGotData(parentNode.children)
                        } else {
                            typeListener = listener
                            // For the root level, the listener is parked and the tree is fetched,
                            // so the reply arrives through the storeTypes observer.
                            viewModel.getShopTypeTree()
                        }
                    }

                    override fun onGotResult(address: String, theLastItem: StoreType?) {
                        theLastItem?.let {
                            // Only the last picked node counts. The text field and storeType are
                            // set together, so submit reads the category that matches the
                            // displayed name.
                            binding.etShopType.setText(it.name)
                            storeType = it
                        }
                    }
                })
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bind()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.topBar.setTitle("经营管理信息")
        binding.topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        binding.topBar.addRightTextButton("退出", R.id.btnScan).setOnClickListener {
            startActivity(MainActivity.intent(this))
            finish()
        }
        binding.etShopType.setOnClickListener { typeDialog.show(supportFragmentManager) }
        binding.rvPerson.adapter = adapter
        // Appends an empty Person row. All rows are serialized to JSON on submit.
        binding.btnAdd.setOnClickListener { adapter.addData(Person()) }
        binding.btnCommit.setOnClickListener {
            // Owner, store type and operating time are the required fields. The chain stops at the
            // first one that unqualified rejects.
            if (unqualified(binding.etOwner.text.toString().trim(), "请填写实际经营者")) {
                return@setOnClickListener
            } else if (unqualified(binding.etShopType.text.toString().trim(), "请选择店铺类型")) {
                return@setOnClickListener
            } else if (unqualified(binding.edtOperatingTime.text.toString().trim(), "请填写经营时间")) {
                return@setOnClickListener
            }
            viewModel.store.manPersonName = binding.etOwner.text.toString().trim()
            viewModel.store.manPersonPhone = binding.edtShopLeaderPhone.text.toString().trim()
            // Type, category and categoryName all come from storeType, not from the text field.
            // When no node has been picked or matched, all three are set to null.
            viewModel.store.type = storeType?.name
            viewModel.store.category = storeType?.id
            viewModel.store.categoryName = storeType?.name
            viewModel.store.manBrand = binding.etBrand.text.toString().trim()
            viewModel.store.manTime = binding.edtOperatingTime.text.toString().trim()
            viewModel.store.manCapacity = binding.etPersonNum.text.toString().trim()
            viewModel.store.manRecruit = binding.etRecruitNum.text.toString().trim()
            viewModel.store.manCanji = binding.etDisNum.text.toString().trim()
            // The whole person list is stored as one JSON string, the same form the shop observer
            // parses back.
            viewModel.store.manPersons = GsonUtil.toJson(adapter.data)
            viewModel.collect()
        }
    }

    private fun bind() {
        // Each tree emission does two jobs: it answers any pending root request from the dialog,
        // and it matches the store's saved category to a node.
        viewModel.storeTypes.observe(this, {
            typeListener?.onGotData(it)
            checkType(it)
        })
        viewModel.collectResult.observe(this, {
            if (it) {
                // Category 2 (or a child of it) goes on to step 3, everything else to step 4
                if (viewModel.store.category == 2 || storeType?.parent == 2) {
                    // If the store has no id, 0 is passed instead.
                    startActivity(ShopCollect3Activity.intent(this, viewModel.store.id ?: 0))
                } else {
                    startActivity(ShopCollect4Activity.intent(this, viewModel.store.id ?: 0))
                }
            }
        })
        // Fills the form from the loaded store, then requests the type tree so the saved category
        // can be resolved back to a StoreType.
        viewModel.shop.observe(this, {
            binding.etOwner.setText(it.manPersonName)
            binding.edtShopLeaderPhone.setText(it.manPersonPhone)
            binding.etShopType.setText(it.categoryName)
            binding.etBrand.setText(it.manBrand)
            binding.edtOperatingTime.setText(it.manTime)
            binding.etPersonNum.setText(it.manCapacity)
            binding.etRecruitNum.setText(it.manRecruit)
            binding.etDisNum.setText(it.manCanji)
            if (!it.manPersons.isNullOrEmpty()) {
                // Malformed JSON gives null, so the current rows stay as they are instead of the
                // parse throwing.
                val persons: MutableList<Person>? = try {
                    GsonUtil.gson.fromJson<MutableList<Person>>(
                            it.manPersons!!,
                            object : TypeToken<List<Person>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    null
                }
                if (persons != null) {
                    adapter.setNewInstance(persons)
                }
            }
            viewModel.getShopTypeTree()
        })
        // The observers are registered before the request so the detail result reaches them.
        // Without an id, nothing is loaded and the form stays empty.
        val id = intent.getIntExtra("id", -1)
        if (id == -1) {
            "详情获取失败".toastShort()
            return
        }
        viewModel.getShopDetail(id)
    }

    /**
     * Searches depth first, scanning a node's children before comparing the node itself. The
     * return leaves only the current call, so outer levels keep scanning. Example: with root A (id
     * 1), child B (id 2) and store.category 2, the call on [B] sets storeType to B and returns,
     * then the outer loop compares A, which does not match.
     */
    private fun checkType(types: List<StoreType>) {
        types.forEach { type ->
            if (type.children != null) {
                checkType(type.children!!)
            }
            if (viewModel.store.category == type.id) {
                storeType = type
                return
            }
        }
    }
}
