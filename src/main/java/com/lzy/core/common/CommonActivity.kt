/*
 * Base activity that builds its view binding in onCreate and shows the binding's root. The binding
 * class comes from ReflectUtil.getClassT for index 0, and its static inflate(LayoutInflater) is
 * called through reflection.
 */
package com.lzy.core.common

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.lzy.core.utils.ReflectUtil

/**
 * 通用的Activity基类
 * 通过ReflectUtil反射绑定View
 */
abstract class CommonActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindView()
        setContentView(binding.root)
    }

    private fun bindView(): T {
        val clazz = ReflectUtil.getClassT(this, 0)
        val method = clazz.getMethod("inflate", LayoutInflater::class.java)
        // The receiver is null, so inflate must be static; a class without it fails at getMethod.
        return method.invoke(null, layoutInflater) as T
    }


}
