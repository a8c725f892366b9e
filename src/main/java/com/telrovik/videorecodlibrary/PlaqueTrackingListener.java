/*
 * Connects ObjectPlaqueTrackingActivity to the CalcBackProjectListener interface. This class only
 * stores the activity and declares no callbacks itself.
 */
package com.telrovik.videorecodlibrary;

import com.telrovik.videorecodlibrary.listener.CalcBackProjectListener;

class PlaqueTrackingListener implements CalcBackProjectListener {
    final ObjectPlaqueTrackingActivity activity;

    PlaqueTrackingListener(ObjectPlaqueTrackingActivity activity) {
        this.activity = activity;
    }
}
