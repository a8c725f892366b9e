/*
 * Installs a process-wide uncaught-exception handler. On a crash it builds a text report of the
 * timestamp and stack traces and, if the config asks for it, appends the report to a daily file.
 * It then opens the configured error activity with the report as an extra, calls the optional
 * listener and kills the process. init must run first with a config that enables the handler,
 * because it stores the config that every later step reads.
 */
package com.lzy.core.utils.crashhandler

import android.content.Intent
import com.lzy.core.Core
import com.lzy.core.entity.CoreConfig
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

object CrashHandler : Thread.UncaughtExceptionHandler {

    private lateinit var coreConfig: CoreConfig

    /**
     * 获取类名
     **/
    private val className = javaClass.name

    /**
     * 时间
     **/
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * 获取默认未捕获异常处理类
     **/
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    const val TAG: String = "CrashHandler"

    fun init(coreConfig: CoreConfig) {
        if (!coreConfig.enableCrashHandler) return
        this.coreConfig = coreConfig
        //如果defaultHandler的类名等于className，则说明已经设置过一次CrashHandler，就不进行任何额外的操作
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Comparing class names keeps repeated init calls from installing the handler a second
        // time.
        if (className == current?.javaClass?.name) {
            Logger.t(TAG).d("已经设置过一次CrashHandler，将不会有任何额外操作。当前类名：$className，" +
                    "已经设置过的类名：${current.javaClass.name}")
            return
        }
        //设置自己的全局捕获异常处理
        Thread.setDefaultUncaughtExceptionHandler(this)
        Logger.t(TAG).d("已经成功设置CrashHandler，当前类名：$className，" +
                "已经设置过的类名：${defaultHandler?.javaClass?.name}")
    }

    /**
     * The report is built first so the error activity and the listener see it; the previous
     * default handler is not called before the process is killed.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        val crashInfo = saveCrashLog(e)
        startCrashActivity(crashInfo)
        coreConfig.crashListener?.invoke(e)
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(10)
    }


    private fun startCrashActivity(crashInfo: String) {
        val intent = Intent(Core.app, this.coreConfig.errorActivityClass)
            .putExtra(TAG, crashInfo)
        // NEW_TASK is needed to start an activity from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        Core.app.startActivity(intent)
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex 异常
     */
    private fun saveCrashLog(ex: Throwable): String {
        val log = StringBuilder()
        try {
            val timestamp: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
            log.append("\r\n").append(timestamp).append("\n")
            val writer: Writer = StringWriter()
            val printWriter = PrintWriter(writer)
            ex.printStackTrace(printWriter)
            // Each cause in the chain is printed in turn until getCause returns null.
            var cause = ex.cause
            while (cause != null) {
                cause.printStackTrace(printWriter)
                cause = cause.cause
            }
            printWriter.flush()
            printWriter.close()
            log.append(writer.toString())
            if (coreConfig.isSaveLocalLogFile) {
                writeFile(log.toString())
            }
        } catch (e: Exception) {
            // The partial log (timestamp, maybe part of the trace) is still written where the
            // file can be written, and returned.
            log.append("an error occured while writing file...\r\n")
            if (coreConfig.isSaveLocalLogFile) {
                // runCatching keeps a second write failure from escaping the crash handler.
                runCatching { writeFile(log.toString()) }
            }
        }

        return log.toString()
    }

    /**
     * 写入log文本文件
     */
    private fun writeFile(content: String) {
        val date: String = dateFormat.format(System.currentTimeMillis())
        // Gives one file per calendar day named from dateFormat; append mode gathers every crash
        // of that day into the same file.
        val fileName = "crash-$date.txt"
        // getExternalFilesDir can return null when storage is unavailable, and then nothing is
        // written.
        val file: File? = Core.app.getExternalFilesDir("Log")
        file?.let { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
            FileOutputStream(dir.absolutePath + File.separator + fileName, true).use { fos ->
                fos.write(content.toByteArray())
                fos.flush()
            }
        }
    }

}
