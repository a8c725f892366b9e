package com.lzy.umale.model.entity

import java.io.Serializable

//营业执照API实体类
data class LicenseEntity(
        val direction: Int = 0,
        val log_id: Long = 0,
        var words_result: WordsResult = WordsResult(),
        val words_result_num: Int = 0
) : Serializable
