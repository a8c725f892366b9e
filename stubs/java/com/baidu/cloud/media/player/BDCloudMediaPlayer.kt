// Stand-in for com.baidu.cloud.media.player.BDCloudMediaPlayer of the Baidu cloud player SDK (not served on Maven
// Central): android.media.MediaPlayer plus the SDK's setOption(category, name, value). The options tune the SDK's
// own decoder; MediaPlayer has no use for them, so they are only kept.
package com.baidu.cloud.media.player

import android.media.MediaPlayer

open class BDCloudMediaPlayer : MediaPlayer() {
    private val options = mutableMapOf<String, Any>()

    fun setOption(category: Int, name: String, value: Long) {
        options["$category/$name"] = value
    }

    fun setOption(category: Int, name: String, value: String) {
        options["$category/$name"] = value
    }
}
