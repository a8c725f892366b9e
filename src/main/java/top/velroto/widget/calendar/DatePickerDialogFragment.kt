/*
 * Shows a DatePicker inside an AlertDialog and reports the picked range through the listener set
 * by setOnTimeSelectListener. selectRule must be set before the dialog is created, because
 * onCreateDialog reads it only then.
 */
package top.velroto.widget.calendar

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import top.velroto.widget.calendar.bean.SelectRule
import java.util.Calendar

/**
 * 日历选择对话框：选一天（maxDayCount 为 1）或从选中日起的 maxDayCount 天，
 * "确定"后把起止日期（yyyy-MM-dd）交给监听
 */
class DatePickerDialogFragment : DialogFragment() {
    var selectRule = SelectRule()
    private var listener: ((startDate: String, endDate: String) -> Unit)? = null

    fun setOnTimeSelectListener(listener: (startDate: String, endDate: String) -> Unit) {
        this.listener = listener
    }

    fun show(manager: FragmentManager) = show(manager, "date")

    /** 关闭仍在显示的对话框 */
    fun release() {
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = DatePicker(requireContext())
        // With future days forbidden, the picker's latest day is today, taken from the clock when
        // the dialog is built.
        if (!selectRule.canSelectAfterToday) picker.maxDate = System.currentTimeMillis()
        return AlertDialog.Builder(requireContext())
            .setView(picker)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val day = Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth) }
                // %tF formats the Calendar as yyyy-MM-dd.
                val start = String.format("%tF", day)
                // The end day is maxDayCount - 1 days after the start. For example, 2023-05-30
                // with maxDayCount 3 rolls over into June and ends on 2023-06-01, and maxDayCount
                // 1 ends on the start day.
                day.add(Calendar.DAY_OF_MONTH, selectRule.maxDayCount - 1)
                listener?.invoke(start, String.format("%tF", day))
            }
            .create()
    }
}
