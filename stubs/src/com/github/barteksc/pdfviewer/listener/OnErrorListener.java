package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for android-pdf-viewer's error callback (the library is not served): told when a
 * document cannot be loaded.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
