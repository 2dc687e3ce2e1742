package app.ui.screens;

import android.graphics.drawable.Drawable;

import c.c.a.m.a_2;
import c.c.a.m.m.r;
import c.c.a.q.d_2;
import c.c.a.q.h.h_2;

/**
 * Image load listener that never handles an event, so the loader keeps its default behaviour.
 */
public class ImageLoadListener2 implements d_2 {
    public ImageLoadListener2(ImageLoaderHost owner) {
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Returning false on both callbacks leaves the loader free to set the resource or error
        // itself.
        return false;
    }

    @Override
    public boolean b(r e, Object model, h_2 target, boolean isFirstResource) {
        return false;
    }
}
