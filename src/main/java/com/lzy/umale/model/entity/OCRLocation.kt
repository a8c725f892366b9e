/*
 * Holds an OCR bounding box as integer left, top, width and height.
 */
package com.lzy.umale.model.entity

import java.io.Serializable

data class OCRLocation(
val height: Int,
val left: Int,
val top: Int,
val width: Int
): Serializable
