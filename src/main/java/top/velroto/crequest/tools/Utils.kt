/*
 * Helpers for media and permission work: turning a file or content Uri into a filesystem path,
 * checking one runtime permission, and inserting empty MediaStore rows to get image or video Uris
 * for capture. On Android Q and later, content Uris are copied into the app's cache directory
 * under a derived name. Below Q, the caller supplies the destination File and chooses whether to
 * copy into it. Copying reads the Uri through the ContentResolver and writes with either
 * FileUtils.copy or a manual 8 KiB buffer loop.
 */
package top.velroto.crequest.tools

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlin.random.Random

object Utils {

    /**
     * 将Uri转换为实际的文件地址
     * @param context 上下文
     * @param uri 要转换的uri
     * @param file 要保存的文件，若不需要保存则不传
     */
    fun uri2Path(
        context: Context,
        uri: Uri?,
        file: File?,
        /**
         * 是否需要将uri内的数据保存到file
         */
        isSaveToFile: Boolean = false
    ): String? {
        // A null uri returns null before any version check.
        uri ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) uri2PathQ(context, uri)
        else uri2PathUnderQ(context, uri, file, isSaveToFile)
    }

    private fun uri2PathUnderQ(
        context: Context,
        uri: Uri,
        file: File?,
        isSaveToFile: Boolean
    ): String? {
        var filePath: String? = null
        // File Uris yield their path directly, and content Uris need the caller's file. Any other
        // scheme leaves the result null.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            filePath = uri.path
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // Without a destination file a content Uri cannot be resolved here, so null is
            // returned.
            file ?: return filePath
            filePath =
                if (!isSaveToFile) {
                    // Without copying, the result is the file's path only if something already
                    // exists there; the Uri itself is never read.
                    if (file.exists()) file.absolutePath else null
                } else {
                    getPathFromInputStreamUri(context, uri, file.absolutePath)
                }
        }
        return filePath
    }

    private fun uri2PathQ(context: Context, uri: Uri): String? {
        var filePath: String? = null
        val scheme = uri.scheme
        if (scheme == ContentResolver.SCHEME_FILE) {
            filePath = uri.path
            // On Q and later, a file Uri with no path throws instead of returning null.
            filePath ?: throw IllegalArgumentException("Required value was null.")
        } else if (scheme == ContentResolver.SCHEME_CONTENT) {
            val cr: ContentResolver = context.contentResolver
            val cursor: Cursor? = cr.query(uri, null, null, null, null)
            // The display name is cut to its last path segment and rejected if it is empty, "." or
            // "..". For example, "a/b.jpg" becomes "b.jpg", so the joined path stays directly
            // inside the cache directory.
            var name: String? = if (cursor != null && cursor.moveToFirst()) {
                val index: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                cursor.getString(index)?.let { File(it).name }
                    ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            } else {
                null
            }
            if (name == null) {
                val ext: String? =
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri))
                // The fallback joins the current millis and a random number from 0 to 9998 with no
                // separator, then adds the MIME-derived extension. For example, millis 12345,
                // random 42 and image/png give "1234542.png".
                name = System.currentTimeMillis().toString() + Random.nextInt(0, 9999) + "." + ext
            }
            cursor?.close()
            // If the resolver gives no stream, the result stays null and nothing is written.
            val fileInputStream: InputStream? = cr.openInputStream(uri)
            if (fileInputStream != null) {
                // The external cache directory is preferred; the internal cache directory is used
                // when it is unavailable.
                filePath = context.externalCacheDir?.absolutePath
                if (null == filePath) {
                    filePath = context.cacheDir.absolutePath
                }
                filePath += "/$name"
                // An existing file with the same name is overwritten. Both streams are closed
                // even when the copy fails.
                fileInputStream.use {
                    File(filePath).outputStream().use { fileOutputStream ->
                        FileUtils.copy(fileInputStream, fileOutputStream)
                    }
                }
            }
        } else {
            filePath = null
        }
        return filePath
    }

    /**
     * 判断APP是否允许了此权限
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 创建用于拍照的Uri
     */
    fun createImageUri(context: Context): Uri? {
        // Inserting empty ContentValues creates a new MediaStore row and returns its Uri, or null
        // if the insert fails. The external collection is used only while external storage is
        // mounted.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
        else
            context.contentResolver.insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                ContentValues()
            )
    }

    /**
     * 创建用于录制视频的Uri
     */
    fun createVideoUri(context: Context): Uri? {
        // Makes the same storage choice as createImageUri, but against the video collection.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
        else
            context.contentResolver.insert(
                MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                ContentValues()
            )
    }

    /**
     * 使用输入流的方式将文件写入到临时文件后，再通过读取临时文件的方式读取文件的绝对路径
     * 临时文件不会删除，需要自己删除，也可以不删除
     * @param context 上下文
     * @param filePath 用于保存的绝对路径
     * @param uri 输入流中文件对应的uri
     */
    fun getPathFromInputStreamUri(
        context: Context,
        uri: Uri,
        filePath: String
    ): String? {
        var resultPath: String? = filePath
        var inputStream: InputStream? = null
        var path: String? = null
        // With no authority, the given filePath is returned unchanged and nothing is copied.
        if (uri.authority != null) {
            try {
                // A null stream returns null at once, and the finally block still runs.
                inputStream = context.contentResolver.openInputStream(uri) ?: return null
                val file = createTemporaryFileFrom(inputStream, filePath)
                path = if (file.exists()) file.absolutePath
                else null
            } catch (e: Exception) {
                // Any failure during the copy is only printed and leaves path null, so the method
                // returns null.
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            resultPath = path
        }
        return resultPath
    }

    @Throws(IOException::class)
    private fun createTemporaryFileFrom(inputStream: InputStream, filePath: String): File {
        val targetFile = File(filePath)
        val buffer = ByteArray(8 * 1024)
        // An existing target is deleted first, so the copy starts from an empty file.
        if (targetFile.exists()) targetFile.delete()
        val outputStream: OutputStream = FileOutputStream(targetFile)
        var read: Int
        try {
            // read returns -1 at the end of the stream, and each chunk writes only the bytes
            // actually read. For example, a 1500-byte source gives one 1500-byte write, then -1
            // ends the loop.
            while ((inputStream.read(buffer).also { read = it }) != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
        } finally {
            // Only the output stream is closed here; the caller opened the input stream and closes
            // it.
            outputStream.close()
        }
        return targetFile
    }
}
