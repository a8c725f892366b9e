/*
 * Starts playback on the view's shared player once preparation finishes; looping was already
 * turned on by VideoPlayerPreparer.
 */
package com.telrovik.videorecodlibrary.view;

import android.media.MediaPlayer;

/**
 * 视频准备好后启动播放
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerPreparer preparer;

    VideoPreparedListener(VideoPlayerPreparer videoPlayerPreparer) {
        preparer = videoPlayerPreparer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        preparer.view.mediaPlayer.start();
    }
}
