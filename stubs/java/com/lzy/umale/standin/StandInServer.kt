// Stand-in for the app's backend server (the real one, named by ServerConfig's default address, cannot be had).
// It serves every path of com.lzy.umale.model.api.ApiService and the WebSocket on 127.0.0.1 only, through
// okhttp3's MockWebServer with a Dispatcher, and computes each answer from the request and its in-memory state
// (StandInState, seeded from standin/data.json). Answers have the BaseResponse shape {code,msg,data,total}.
package com.lzy.umale.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class StandInServer private constructor(val state: StandInState) {

    /** One route: [open] routes need no session; the handler runs with the state locked. */
    class Route(val open: Boolean, val handler: (Call) -> MockResponse)

    /** What a handler gets: the request, its session and user (null only on open routes). */
    class Call(val server: StandInServer, val request: RecordedRequest, val session: String?, val userId: Int?) {
        val state get() = server.state
        val body: String by lazy { request.body.clone().readUtf8() }
        fun query(name: String): String? = request.requestUrl?.queryParameter(name)
        fun queryInt(name: String): Int? = query(name)?.trim()?.toIntOrNull()
        /** application/x-www-form-urlencoded body as a map. */
        fun form(): Map<String, String> = body.split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        }
        fun json(): JsonElement = JsonParser.parseString(body)
        /** Multipart parts as (form name, file name, content type, bytes). */
        fun parts(): List<Part> {
            val boundary = request.getHeader("Content-Type")?.toMediaType()?.parameter("boundary") ?: return emptyList()
            val reader = MultipartReader(request.body.clone(), boundary)
            val list = mutableListOf<Part>()
            while (true) {
                val p = reader.nextPart() ?: break
                val disposition = p.headers["Content-Disposition"] ?: ""
                fun attr(n: String) = Regex("$n=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                list += Part(attr("name") ?: "", attr("filename"), p.headers["Content-Type"], p.body.readByteArray())
            }
            return list
        }
        val user get() = state.user(userId!!)
    }

    class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

    private val web = MockWebServer()
    private val routes = ConcurrentHashMap<String, Route>()
    /** session id -> user id */
    val sessions = ConcurrentHashMap<String, Int>()
    /** session id -> open WebSockets */
    val sockets = ConcurrentHashMap<String, MutableSet<WebSocket>>()
    lateinit var baseUrl: String
        private set

    /** Adds or replaces the route "METHOD path" (path relative, no leading slash; a trailing * matches a prefix). */
    fun route(method: String, path: String, open: Boolean = false, handler: (Call) -> MockResponse) {
        routes["$method $path"] = Route(open, handler)
    }

    fun shutdown() {
        sockets.values.flatten().forEach { it.close(1001, "server shutdown") }
        web.shutdown()
    }

    // ---------- sessions and pushes ----------

    fun newSession(userId: Int): String = UUID.randomUUID().toString().replace("-", "").also { sessions[it] = userId }

    fun endSession(session: String) {
        sessions.remove(session)
        sockets.remove(session)?.forEach {
            it.send(gson.toJson(mapOf("type" to "close")))
            it.close(1000, "logout")
        }
    }

    /** Sends {"type":type,"data":data} to every open socket of the user's sessions. */
    fun push(userId: Int, type: String, data: Any?) {
        val text = gson.toJson(mapOf("type" to type, "data" to data))
        sessions.filterValues { it == userId }.keys.forEach { s -> sockets[s]?.forEach { it.send(text) } }
    }

    fun pushAll(type: String, data: Any?) = sessions.values.toSet().forEach { push(it, type, data) }

    private fun webSocket(session: String) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.getOrPut(session) { Collections.newSetFromMap(ConcurrentHashMap()) }.add(webSocket)
        }

        // {"type":"ping"} (and anything else the app sends) is taken quietly.
        override fun onMessage(webSocket: WebSocket, text: String) {}

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets[session]?.remove(webSocket)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets[session]?.remove(webSocket)
        }
    })

    private fun dispatch(request: RecordedRequest): MockResponse {
        // The camera plug-in's requests carry no app session; its paths are CameraRoutes'.
        if (request.getHeader("Cookie")?.contains("$COOKIE=") != true) CameraRoutes.handle(request)?.let { return it }
        val url = request.requestUrl ?: return fail(400, "bad request").setResponseCode(400)
        val key = "${request.method} ${url.encodedPath.removePrefix("/")}"
        val route = routes[key]
            ?: routes.entries.filter { it.key.endsWith("*") && key.startsWith(it.key.dropLast(1)) }
                .maxByOrNull { it.key.length }?.value
            ?: return fail(404, "Not Found: $key").setResponseCode(404)
        val session = request.getHeader("Cookie")?.split(';')?.map { it.trim() }
            ?.firstOrNull { it.startsWith("$COOKIE=") }?.substringAfter('=')
        val userId = session?.let { sessions[it] }
        if (!route.open && userId == null) return fail(2, "登录过期")
        return try {
            synchronized(state) { route.handler(Call(this, request, session, userId)) }
        } catch (e: Exception) {
            fail(0, e.message ?: e.toString())
        }
    }

    companion object {
        const val COOKIE = "SESSION"
        val gson: Gson = GsonBuilder().serializeNulls().create()
        /** MockWebServer logs every request at INFO; held here so the quieter level stays. */
        private val mockLog: Logger = Logger.getLogger(MockWebServer::class.java.name)

        /** Route files; each adds its routes to a new server. A new route file adds itself here. */
        val routeFiles: MutableList<(StandInServer) -> Unit> =
            mutableListOf(::userRoutes, ::sysRoutes, ::eventRoutes, ::shopRoutes)

        /** Starts a server on a free port of 127.0.0.1 with a fresh state from [dataResource]. */
        @JvmStatic
        @JvmOverloads
        fun start(dataResource: String = "/standin/data.json"): StandInServer {
            val text = StandInServer::class.java.getResource(dataResource)!!.readText()
            val server = StandInServer(StandInState(JsonParser.parseString(text).asJsonObject))
            routeFiles.forEach { it(server) }
            server.route("GET", "work-ai/ws") { server.webSocket(it.session!!) }
            server.web.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = server.dispatch(request)
            }
            mockLog.level = Level.WARNING
            server.web.start(InetAddress.getByName("127.0.0.1"), 0)
            server.baseUrl = "http://127.0.0.1:${server.web.port}/"
            return server
        }
    }
}

// ---------- answers ----------

fun json(body: Any?): MockResponse = MockResponse()
    .setHeader("Content-Type", "application/json; charset=utf-8")
    .setBody(StandInServer.gson.toJson(body))

fun ok(data: Any?, total: Int = 0) = json(linkedMapOf("code" to 1, "msg" to "success", "data" to data, "total" to total))

fun fail(code: Int, msg: String) = json(linkedMapOf("code" to code, "msg" to msg, "data" to null, "total" to 0))

/** One page of [list] as the query's page (from 1) and pageSize say; total is the full count. */
fun <T> StandInServer.Call.paged(list: List<T>): MockResponse {
    val size = queryInt("pageSize") ?: list.size.coerceAtLeast(1)
    val from = ((queryInt("page") ?: 1) - 1).coerceAtLeast(0) * size
    return ok(list.drop(from).take(size), list.size)
}

fun bytes(contentType: String, data: ByteArray): MockResponse =
    MockResponse().setHeader("Content-Type", contentType).setBody(Buffer().write(data))
