/*
 * Connects ObjectPlaqueTrackingActivity to the TakePictureListener interface. This class only
 * stores the activity and declares no callbacks itself.
 */
package com.telrovik.videorecodlibrary;

import com.telrovik.videorecodlibrary.listener.TakePictureListener;

class PlaqueClickListener implements TakePictureListener {
    final ObjectPlaqueTrackingActivity activity;

    PlaqueClickListener(ObjectPlaqueTrackingActivity activity) {
        this.activity = activity;
    }
}
