package com.google.android.gms.vision;

/**
 * Stand-in for Google Mobile Vision's MultiProcessor (play-services-vision is not served by the
 * registry); only its Factory type is named by the app.
 */
public class MultiProcessor<T> {
    /** Makes the tracker of each new detected item. */
    public interface Factory<T> {
    }
}
