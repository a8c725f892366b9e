/*
 * Reports the outcome of an event submission: submitResult receives false or true, and the user
 * sees a short toast in either case.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.Results
import com.lzy.umale.utils.globalErrorHandle

class SubmitEventCollector(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(results: Results<Any?>) {
    when (results) {
      is Results.Failure -> {
        // A failure first goes through the global error handler, then submitResult is set to
        // false.
        globalErrorHandle(results.error)
        viewModel.submitResult.postValue(false)
        "事件提交失败".toastShort()
      }
      is Results.Success -> {
        "事件提交成功".toastShort()
        viewModel.submitResult.postValue(true)
      }
    }
  }
}
