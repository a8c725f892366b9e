/*
 * Encodes bitmaps to bytes and writes bytes or streams to files, creating missing parent
 * directories first. The byte-array writers wrap their data in a ByteArrayInputStream and delegate
 * to writeFileFromIS. That method relies on createOrExistsFile, which in turn calls
 * createOrExistsDir on the parent. Failures return false after printing the stack trace instead of
 * throwing.
 */
package com.lzy.umale.utils

import android.graphics.Bitmap
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtil {
    /**
     * 524288 bytes (512 × 1024) serves as both the output buffer size and the read chunk size.
     */
    private const val sBufferSize = 524288

    /**
     * Bitmap.compress ignores quality for lossless PNG, so the default of 80 only matters for
     * lossy formats.
     */
    fun bitmap2Bytes(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
        quality: Int = 80
    ): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(format, quality, baos)
        return baos.toByteArray()
    }

    fun writeFileFromBytesByStream(
        filePath: String,
        bytes: ByteArray,
        append: Boolean = false
    ): Boolean {
        return writeFileFromBytesByStream(File(filePath), bytes, append)
    }

    fun writeFileFromBytesByStream(file: File, bytes: ByteArray, append: Boolean = false): Boolean {
        return writeFileFromIS(file, ByteArrayInputStream(bytes), append)
    }

    fun writeFileFromIS(file: File, inputStream: InputStream, append: Boolean = false): Boolean {
        // Returns false when the path is an existing directory or the file cannot be created.
        if (!createOrExistsFile(file)) return false
        var os: BufferedOutputStream? = null
        try {
            os = BufferedOutputStream(FileOutputStream(file, append), sBufferSize)
            val data = ByteArray(sBufferSize)
            var len: Int
            // Copies in chunks until read returns -1. For example, a 1,200,000-byte input reads
            // 524288, then 524288, then 151424, then -1.
            len = inputStream.read(data)
            while (len != -1) {
                os.write(data, 0, len)
                len = inputStream.read(data)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // Closes the caller's input stream even on failure, so the caller cannot reuse it
            // afterwards.
            inputStream.close()
            os?.close()
        }
    }

    fun createOrExistsFile(file: File): Boolean {
        // An existing path counts as success only when it is a regular file.
        if (file.exists()) return file.isFile
        // A file with no parent path gets null here, and createOrExistsDir then returns false.
        if (!createOrExistsDir(file.parentFile)) return false
        try {
            return file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    fun createOrExistsDir(file: File?): Boolean {
        // mkdirs creates the whole missing directory chain. An existing non-directory returns
        // false.
        return if (file != null) if (file.exists()) file.isDirectory else file.mkdirs() else false
    }

    /**
     * 保存Bitmap为文件
     */
    fun saveBitmap(bitmap: Bitmap?, file: File): Boolean {
        // A null bitmap returns false. The output is always JPEG at quality 100, whatever the file
        // name. The bitmap is recycled after compressing, so the caller must not use it
        // afterwards.
        if (bitmap != null) {
            var os: OutputStream? = null
            try {
                os = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                bitmap.recycle()
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                os?.close()
            }
        }
        return false
    }
}
