package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Stand-in for Google Mobile Vision's Barcode (play-services-vision is not served by the
 * registry): a detected barcode's value and corner points.
 */
public class Barcode {
    public String rawValue;
    public String displayValue;
    public Point[] cornerPoints = new Point[0];

    /** The smallest rectangle that holds all corner points. */
    public Rect getBoundingBox() {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (Point p : cornerPoints) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return cornerPoints.length == 0 ? new Rect() : new Rect(left, top, right, bottom);
    }
}
