package com.lzy.umale.standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the camera plug-in's servers (the fixed hosts 203.0.113.x of ApiConfig, ImageUploadTask,
 * ShopInfoFetcher, TestingJCameraView, the detectUrl of TestingCameraLandscapeActivity): multipart uploads are stored and served back by GET /files/<name>;
 * shop info comes from standin/camera.json. handle() answers null for any other path.
 */
object CameraRoutes {
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val counter = AtomicInteger()

    /** Shops by code, from standin/camera.json. */
    val shops: MutableMap<String, JsonObject> by lazy {
        val text = CameraRoutes::class.java.getResource("/standin/camera.json")!!.readText()
        val root = JsonParser.parseString(text).asJsonObject.getAsJsonObject("shops")
        ConcurrentHashMap(root.entrySet().associate { it.key to it.value.asJsonObject })
    }

    fun handle(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        val path = url.encodedPath
        return when {
            // ApiConfig.uploadUrl: answers the stored file's full URL
            request.method == "POST" && path == "/file/file/upload" -> upload(request, "http://${request.getHeader("Host")}/files/")
            // ImageUploadTask: answers the path, which the caller puts after its image host
            request.method == "POST" && path == "/file/upload" -> upload(request, "files/")
            request.method == "GET" && path.startsWith("/files/") ->
                files[path.removePrefix("/files/")]?.let { MockResponse().setBody(Buffer().write(it)) }
                    ?: MockResponse().setResponseCode(404)
            request.method == "GET" && path == "/app/appSidewalkShopInfo/detail" -> shopInfo(url.queryParameter("code"))
            // TestingLandscapeJCameraView's detectUrl: GET the shop of auid (its code); POST stores the captured photo
            request.method == "GET" && path == "/detect" -> shopInfo(url.queryParameter("auid"))
            request.method == "POST" && path == "/detect" -> upload(request, "files/")
            else -> null
        }
    }

    private fun upload(request: RecordedRequest, prefix: String): MockResponse {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")
        if (boundary.isNullOrEmpty()) return answer(400, "not multipart", null)
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: continue
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val name = "${counter.incrementAndGet()}_" + fileName.replace(Regex("[^A-Za-z0-9._-]"), "_")
                files[name] = part.body.readByteArray()
                return answer(200, "success", prefix + name)
            }
        }
        return answer(400, "no file part", null)
    }

    private fun shopInfo(code: String?): MockResponse {
        val shop = code?.let { shops[it] }
        val body = JsonObject().apply {
            addProperty("code", if (shop != null) 200 else 500)
            addProperty("msg", if (shop != null) "success" else "no shop with code $code")
            add("result", shop)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun answer(code: Int, msg: String, data: String?): MockResponse {
        val body = JsonObject().apply {
            addProperty("code", code)
            addProperty("msg", msg)
            addProperty("data", data)
        }
        return MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())
    }
}
