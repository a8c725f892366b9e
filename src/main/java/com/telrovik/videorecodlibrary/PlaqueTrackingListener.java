package com.telrovik.videorecodlibrary;

import com.telrovik.videorecodlibrary.listener.VideoListener;

class PlaqueTrackingListener implements VideoListener {
    final ObjectPlaqueTrackingActivity activity;

    PlaqueTrackingListener(ObjectPlaqueTrackingActivity activity) {
        this.activity = activity;
    }
}
