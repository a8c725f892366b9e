package com.lzy.umale.model.entity

import java.io.Serializable

/**
 * words sits outside the constructor, so it is left out of equals, hashCode and toString; two
 * results that differ only in text compare equal.
 */
data class OCRWords(
    val location: OCRLocation? = null
) : Serializable {
    // "无" (none) is reported as an empty text
    var words: String = ""
        get() = if (field == "无") "" else field
}
