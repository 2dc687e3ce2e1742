package app.ui.screens;

import android.graphics.drawable.Drawable;

import c.c.a.q.h.h_2;

/**
 * Image load listener that never consumes the event; returning false leaves the image library's
 * default handling in place.
 */
public class GlideImageListener implements c.c.a.q.d_2 {

    public GlideImageListener(NotificationDetailsFragment notificationDetailsFragment) {
    }

    @Override
    public boolean b(c.c.a.m.m.r e, Object o, h_2 glideTarget, boolean b) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object o, h_2 target, c.c.a.m.a_2 dataSource, boolean b) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
