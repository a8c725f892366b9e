/*
 * Shows an update prompt as a dialog that back or an outside touch cannot cancel, and sizes it to
 * a share of the screen in onStart. The update entity travels in the fragment arguments under
 * "bean": newInstance puts it there, and onActivityCreated reads it to fill the title, the
 * description and the OK button. The OK listener must be set through setOnOkClickListener before
 * onActivityCreated runs, because it is attached only at that point.
 */
package com.lzy.umale.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.lzy.umale.R
import com.lzy.umale.databinding.DialogAppUpdateBinding
import com.lzy.umale.model.entity.UpdateEntity

class UpdateDialogFragment : DialogFragment() {

    private lateinit var binding: DialogAppUpdateBinding
    /**
     * Held only in memory and not in the arguments, so it is null again when the system recreates
     * the fragment.
     */
    private var btnOkClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog)
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogAppUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.let {
//            设置居中显示
            window.setGravity(Gravity.CENTER)
            val attributes = window.attributes
            // Width is 80% and height 70% of the display, so a 1080×1920 screen gives an 864×1344
            // window; the changes take effect only when written back through window.attributes.
            context?.resources?.displayMetrics?.run {
                attributes.height = (heightPixels * 0.7f).toInt()
                attributes.width = (widthPixels * 0.8f).toInt()
            }
            window.attributes = attributes
        }
    }

    fun setOnOkClickListener(listener: View.OnClickListener){
        this.btnOkClickListener = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        val bean =
            arguments?.getParcelable<UpdateEntity>("bean") ?: return
        binding.tvTitle.text = "是否升级到${bean.androidVersionName}版本？"
        binding.tvUpdateInfo.text = bean.desc
        binding.btnOk.setOnClickListener(btnOkClickListener)
    }

    companion object {
        @JvmStatic
        fun newInstance(updateAppBean: UpdateEntity): UpdateDialogFragment =
            UpdateDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("bean", updateAppBean)
                }
            }
    }
}
