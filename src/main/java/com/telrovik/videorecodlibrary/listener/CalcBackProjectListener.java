package com.telrovik.videorecodlibrary.listener;

/**
 * The listener ObjectPlaqueTrackingView.setOnCalcBackProjectListener takes; it declares no methods.
 */
public interface CalcBackProjectListener {

}
