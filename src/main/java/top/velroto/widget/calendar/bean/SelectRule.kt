/*
 * Holds the settings that DatePickerDialogFragment reads when it builds its picker.
 */
package top.velroto.widget.calendar.bean

/**
 * 日期选择规则：最多可选的天数，是否可选今天以后的日期
 */
class SelectRule {
    var maxDayCount = 1
    var canSelectAfterToday = true
}
