package com.telrovik.videorecodlibrary.listener;

/**
 * The listener ObjectPlaqueTrackingView.setOnObjectTrackingListener takes; it declares no methods.
 */
public interface ObjectTrackingListener {

}
