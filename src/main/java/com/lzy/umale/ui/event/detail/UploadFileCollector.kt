/*
 * Handles one upload result, whose success data is a String that is posted to uploadFileResult.
 */
package com.lzy.umale.ui.event.detail

import com.lzy.core.utils.ext.toastShort
import com.lzy.umale.model.Results
import com.lzy.umale.utils.globalErrorHandle

class UploadFileCollector(private val viewModel: EventDetailViewModel) {
  suspend operator fun invoke(results: Results<String>) {
    when (results) {
      is Results.Failure -> {
        // On failure uploadFileResult is not posted; only the error handler runs and a toast
        // appears.
        globalErrorHandle(results.error)
        "图片上传失败".toastShort()
      }
      is Results.Success -> {
        viewModel.uploadFileResult.postValue(results.data)
      }
    }
  }
}
