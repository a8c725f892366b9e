/*
 * Keeps a foreground service holding an OkHttp WebSocket to the server and dispatches incoming
 * JSON messages by their type field. onCreate posts the notification, subscribes to a sticky stop
 * flag and calls connect, which opens the socket with the shared listener. The listener callbacks
 * drive the shared state: onOpen marks it connected and starts a heartbeat, while closing, closed
 * and failure mark it closed, and failure reconnects unless the service is destroyed. Task and
 * event payloads go out on LiveEventBus, and onDestroy closes the socket.
 */
package com.lzy.umale.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lzy.core.network.RetrofitClient
import com.lzy.core.utils.GsonUtil
import com.lzy.core.utils.liveeventbus.LiveEventBus
import com.lzy.umale.app.ServerConfig
import com.lzy.umale.R
import com.lzy.umale.base.BaseWebSocketRes
import com.lzy.umale.model.entity.Event
import com.lzy.umale.model.entity.UserTask
import com.lzy.umale.model.exception.ServerException
import com.lzy.umale.utils.globalErrorHandle
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.atomic.AtomicInteger

/**
 * 用于与服务端建立WebSocket连接，保持一直长连接状态
 * @see BaseWebSocketRes
 */
class WebSocketService : LifecycleService() {

    private companion object {
        const val STATE_CONNECTED = 1
        const val STATE_CONNECTING = 2
        const val STATE_CLOSED = 3
        const val CHANNEL_ID = "WebSocketService"
        const val NOTIFICATION_ID = 12
    }

    /**
     * Assigned by connect, which onCreate calls, so it is set before onDestroy closes it; each
     * reconnect replaces it.
     */
    private lateinit var webSocket: WebSocket
    /**
     * Shared by connect and the listener callbacks, which OkHttp runs on its own threads; it
     * starts at 0, matching no STATE_ constant, so the first connect is never skipped.
     */
    private val state = AtomicInteger()
    private var pingJob: Job? = null
    private val webSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            Logger.d("WebSocket连接成功")
            state.set(STATE_CONNECTED)
            // Cancels any heartbeat left from an earlier connection so only one loop sends pings.
            pingJob?.cancel()
            // Runs in lifecycleScope, so the loop also ends when the service is destroyed; it
            // pings the socket passed to onOpen, not the field.
            pingJob = lifecycleScope.launch(Dispatchers.IO) {
                while (isActive) {
                    //自定义的ping心跳包，每5秒发送一次
                    webSocket.send("{\"type\":\"ping\"}")
                    delay(5000)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Logger.d("WebSocket接收到消息：$text")
            // This first parse reads only the type field with an untyped payload; malformed JSON
            // yields null, so no branch below runs.
            @Suppress("TYPE_INTERSECTION_AS_REIFIED_WARNING")
            val res = try {
                GsonUtil.gson.fromJson<BaseWebSocketRes<Any>>(
                    text,
                    object : TypeToken<BaseWebSocketRes<Any>>() {}.type
                )
            } catch (e: JsonSyntaxException) {
                null
            }
            when (res?.type) {
                "task" -> {
                    //任务变化
                    val taskRes = try {
                        // Parses the same text again so that data becomes a UserTask; if that
                        // fails, null is posted.
                        GsonUtil.gson.fromJson<BaseWebSocketRes<UserTask>>(
                            text,
                            object : TypeToken<BaseWebSocketRes<UserTask>>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    // The bus key is this literal string, not a class reference, so observers must
                    // subscribe with identical text.
                    LiveEventBus.get().with("UserTask::class.java", UserTask::class.java)
                        .postEvent(taskRes?.data)
                }

                "work_event" -> {
                    //事件变化
                    val eventRes =
                        try {
                            GsonUtil.gson.fromJson<BaseWebSocketRes<Event>>(
                                text,
                                object : TypeToken<BaseWebSocketRes<Event>>() {}.type
                            )
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    LiveEventBus.get().with("Event::class.java", Event::class.java).postEvent(eventRes?.data)
                }

                "logout" -> {
                    // Routes a forced logout through the app-wide error handler as a
                    // ServerException with code 2.
                    globalErrorHandle(
                        ServerException(
                            2,
                            "WebSocket强制退出登录"
                        )
                    )
                }

                "close" -> {
                    // Removes the notification before stopping; onDestroy then closes the socket.
                    stopForeground(true)
                    stopSelf()
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            Logger.d("WebSocket接收到消息(byteString)：${bytes.utf8()}")
        }

        // Marking it closed here means the guard in connect no longer blocks a new connection.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            state.set(STATE_CLOSED)
            Logger.d("WebSocket正在关闭：$reason")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            state.set(STATE_CLOSED)
            Logger.d("WebSocket已经关闭：$reason")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            state.set(STATE_CLOSED)
            // Reading the body consumes it; response is null when no HTTP response was received.
            Logger.d("WebSocket连接失败：${t.localizedMessage}；Response：${response?.body?.string()}")
            // Reconnects at once with no delay; once super.onDestroy has moved the lifecycle to
            // DESTROYED, the failure is left alone.
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) connect()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A service started in the foreground must post its notification promptly, so this runs
        // before anything else.
        startForeground(NOTIFICATION_ID, createNotification())
        // Sticky observation means a true posted before this service started still stops it at
        // once; false or null is ignored.
        LiveEventBus.get().with("Boolean::class.java", Boolean::class.java)
            .observeSticky(this) {
                if (it == true) {
                    stopForeground(true)
                    stopSelf()
                }
            }
        connect()
    }

    private fun connect() {
        // Returns early when a socket is opening or open, so repeated calls do not create
        // duplicate connections.
        if (state.get() == STATE_CONNECTING || state.get() == STATE_CONNECTED) return
        //使用OkHttp创建WebSocket连接
        val url = ServerConfig.baseUrl.replace("http", "ws") +
                "work-ai/ws?appKey=YOUR_APP_KEY"
        val request = Request.Builder().url(url).build()
        state.set(STATE_CONNECTING)
        // newWebSocket returns at once and connects asynchronously; the outcome arrives in onOpen
        // or onFailure.
        webSocket = RetrofitClient.okHttpClient.newWebSocket(request, webSocketListener)
    }

    private fun createNotification(): Notification {
        // On Android 8.0 and later the channel must exist before a notification can be shown on
        // it.
        createChannel()
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("消息接收服务")
            .setContentText("正在后台运行")
            .build()
    }

    /**
     * 服务销毁时关闭WebSocket连接
     */
    override fun onDestroy() {
        super.onDestroy()
        // Code 1000 is the WebSocket normal-closure status; super.onDestroy runs first, so the
        // lifecycle is already DESTROYED and onFailure will not reconnect.
        webSocket.close(1000, "service destroy")
    }

    /*Android8.0 适配 NotificationChannel start*/
    private fun createChannel() {
        // Channels exist only from API 26; creating a channel id that already exists does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows the persistent notification without sound.
            val channel =
                NotificationChannel(CHANNEL_ID, "消息接收服务", NotificationManager.IMPORTANCE_LOW)
            channel.description = "保证消息接收服务处于活跃状态，防止消息无法成功到达"
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    /*Android8.0 适配 NotificationChannel end*/
}
