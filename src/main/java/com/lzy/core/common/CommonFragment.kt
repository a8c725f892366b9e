/*
 * Base fragment that inflates its view binding through reflection in onCreateView and clears it in
 * onDestroyView. The binding therefore exists only between those two callbacks.
 */
package com.lzy.core.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lzy.core.utils.ReflectUtil

/**
 * 通用的Fragment基类
 * 通过ReflectUtil反射绑定View
 */
abstract class CommonFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ReflectUtil.getClassT(this, 0)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as T?
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // instance survives.
        _binding = null
    }
}
