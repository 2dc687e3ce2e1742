package com.google.android.gms.vision;

/**
 * Stand-in for Google Mobile Vision's Tracker (play-services-vision is not served by the
 * registry): follows one detected item; onDone is called when the item is gone for good.
 */
public class Tracker<T> {
    public void onDone() {
    }
}
