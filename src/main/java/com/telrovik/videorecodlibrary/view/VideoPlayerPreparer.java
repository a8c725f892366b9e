/*
 * Sets up the view's MediaPlayer to loop a video file on the preview surface, reusing an existing
 * player after a reset. Preparation uses the blocking prepare call; the size listener resizes the
 * preview and the prepared listener starts playback.
 */
package com.telrovik.videorecodlibrary.view;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 为播放器设置视频源并在预览Surface上循环播放
 */
class VideoPlayerPreparer implements Runnable {
    final TestingJCameraView view;
    final String path;

    VideoPlayerPreparer(TestingJCameraView testingJCameraView, String videoPath) {
        view = testingJCameraView;
        path = videoPath;
    }

    @Override
    public void run() {
        try {
            // A reset returns a used player to idle so setDataSource can be called again.
            if (view.mediaPlayer == null) {
                view.mediaPlayer = new MediaPlayer();
            } else {
                view.mediaPlayer.reset();
            }
            view.mediaPlayer.setDataSource(path);
            view.mediaPlayer.setSurface(view.videoPreview.getHolder().getSurface());
            //视频缩放至填满Surface
            view.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            view.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            view.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            view.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            view.mediaPlayer.setLooping(true);
            view.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
