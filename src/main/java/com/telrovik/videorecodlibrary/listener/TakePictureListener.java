/*
 * Declares an empty interface, so implementers supply nothing.
 */
package com.telrovik.videorecodlibrary.listener;

public interface TakePictureListener {

}
