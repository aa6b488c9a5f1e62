package com.garvitor.towerblaster;

/**
 *  A very simple interface to provide android to show toast
 */
interface AndroidInterfaces {
    /**
     * Implementations may be called from the game thread, not the UI thread.
     */
    void toast(String toastString);
}
