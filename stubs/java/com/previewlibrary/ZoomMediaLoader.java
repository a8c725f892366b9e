package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Stand-in for the image preview library's loader holder (com.previewlibrary, not served by Maven
 * Central): keeps the one image loader the plug-in hands in.
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
