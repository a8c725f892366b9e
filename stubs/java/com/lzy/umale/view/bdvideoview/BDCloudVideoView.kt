// Stand-in for com.lzy.umale.view.bdvideoview.BDCloudVideoView, the app's video view over the Baidu cloud player
// (that SDK is not served): a FrameLayout with a SurfaceView that plays a path or URL through the stand-in
// BDCloudMediaPlayer (android.media.MediaPlayer), preparing asynchronously and starting once prepared. As with
// android.widget.VideoView, a source that cannot be opened is logged, not thrown.
package com.lzy.umale.view.bdvideoview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.baidu.cloud.media.player.BDCloudMediaPlayer

class BDCloudVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var currentMediaPlayer: BDCloudMediaPlayer? = BDCloudMediaPlayer()
        private set
    var isLooping = false
        set(value) {
            field = value
            currentMediaPlayer?.isLooping = value
        }
    private var prepared = false
    private var startWhenPrepared = false
    private var holder: SurfaceHolder? = null

    init {
        val surfaceView = SurfaceView(context)
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(h: SurfaceHolder) {
                holder = h
                currentMediaPlayer?.setDisplay(h)
            }

            override fun surfaceChanged(h: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(h: SurfaceHolder) {
                holder = null
                currentMediaPlayer?.setDisplay(null)
            }
        })
    }

    fun setVideoPath(path: String) {
        val player = currentMediaPlayer ?: BDCloudMediaPlayer().also { currentMediaPlayer = it }
        player.reset()
        prepared = false
        try {
            player.setDataSource(path)
            player.setDisplay(holder)
            player.isLooping = isLooping
            player.setOnPreparedListener {
                prepared = true
                if (startWhenPrepared) it.start()
            }
            player.prepareAsync()
        } catch (e: Exception) {
            Log.w("BDCloudVideoView", "cannot open $path", e)
        }
    }

    fun start() {
        startWhenPrepared = true
        if (prepared) currentMediaPlayer?.start()
    }

    fun pause() {
        startWhenPrepared = false
        if (prepared && currentMediaPlayer?.isPlaying == true) currentMediaPlayer?.pause()
    }

    fun stopPlayback() {
        startWhenPrepared = false
        if (prepared) currentMediaPlayer?.stop()
        prepared = false
    }

    fun release() {
        currentMediaPlayer?.release()
        currentMediaPlayer = null
        prepared = false
    }
}
