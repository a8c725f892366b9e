/*
 * Resizes the preview to the video's dimensions whenever the player reports them.
 */
package com.telrovik.videorecodlibrary.view;

import android.media.MediaPlayer;

/**
 * 视频尺寸变化时按视频宽高调整预览大小
 */
class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayerPreparer preparer;

    VideoSizeListener(VideoPlayerPreparer videoPlayerPreparer) {
        preparer = videoPlayerPreparer;
    }

    /**
     * Width and height are read back from the view's player, the same player this listener is
     * attached to, not from the callback arguments.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        //播放后获取到视频大小，重置预览界面大小
        preparer.view.fixPreviewSize(preparer.view.mediaPlayer.getVideoWidth(), preparer.view.mediaPlayer.getVideoHeight());
    }
}
