package com.lzy.umale.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object FormatUtil {
    private val dateFormatMap = ConcurrentHashMap<String, SimpleDateFormat>()

    /**
     * One cached SimpleDateFormat is kept per pattern, always with Locale.CHINA; each caller gets
     * its own copy, since a SimpleDateFormat is not safe to share between threads.
     */
    fun getDateFormat(formatTag: String): DateFormat {
        val fastFormat = dateFormatMap[formatTag]
        if (fastFormat != null) {
            return fastFormat.clone() as DateFormat
        }
        // Double check under the lock makes concurrent first calls create only one instance per
        // pattern.
        return synchronized(dateFormatMap) {
            var format = dateFormatMap[formatTag]
            if (format == null) {
                format = SimpleDateFormat(formatTag, Locale.CHINA)
                dateFormatMap[formatTag] = format
            }
            format.clone() as DateFormat
        }
    }
}
