/*
 * Keeps a process-wide stack of live activities, so code can reach the top one, finish one by
 * instance, by class or from the top, finish all of them, or end the process. Callers push with
 * addActivity and take entries off with removeActivity or the finish methods.
 */
package com.lzy.core.utils

import android.app.Activity
import java.util.Stack
import kotlin.system.exitProcess

/**
 * Activity管理栈
 *
 */
object ActivityTaskManager {

    private val mStack: Stack<Activity> = Stack()

    /**
     * 获取前台Activity（栈顶Activity）
     *
     * @return 前台Activity（栈顶Activity）
     */
    fun currentActivity(): Activity = mStack.lastElement()

    internal fun removeActivity(activity: Activity) {
        mStack.remove(activity)
    }

    /**
     * 压栈
     *
     * @param activity activity
     */
    fun addActivity(activity: Activity) {
        mStack.add(activity)
    }

    /**
     * 结束Activity，并出栈
     *
     * @param activity 要结束出栈的Activity
     */
    fun finishActivity(activity: Activity) {
        activity.finish()
        mStack.remove(activity)
    }

    /**
     * 结束当前Activity，并出栈（即结束当前页面）
     */
    fun finishActivity() {
        // On an empty stack lastElement throws NoSuchElementException, and currentActivity does
        // the same.
        mStack.lastElement().finish()
        mStack.pop()
    }

    /**
     * 结束指定Activity，并出栈
     *
     * @param clazz 要结束出栈的Activity的Class
     */
    fun finishActivity(clazz: Class<out Activity>) {
        if (mStack.isEmpty()) {
            return
        }
        for (activity in mStack) {
            if (activity.javaClass == clazz) {
                activity.finish()
                mStack.remove(activity)
                // Stops at the first match, so only the lowest such instance in the stack is
                // finished, and the loop never goes on over the list it just changed.
                break
            }
        }
    }

    /**
     * 结束所有Activity并出栈
     */
    fun finishAllActivity() {
        for (activity in mStack) {
            activity.finish()
        }
        mStack.clear()
    }

    /**
     * 退出App应用程序
     **/
    fun exitApp() {
        //关闭activity
        finishAllActivity()
        //结束进程
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }


}
