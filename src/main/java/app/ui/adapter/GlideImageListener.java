package app.ui.adapter;

import android.graphics.drawable.Drawable;

import c.c.a.m.a_2;
import c.c.a.m.m.r;
import c.c.a.q.d_2;
import c.c.a.q.h.h_2;

/**
 * Listener with callbacks a and b; both return false, and the constructor argument is not kept.
 */
public class GlideImageListener implements d_2 {

    public GlideImageListener(SearchEditorActionListener listener) {

    }

    @Override
    public boolean b(r e, Object model, h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {

        // The cast throws if the resource is not a Drawable; the result is not used.
        Drawable drawable = (Drawable) resource;
        return false;
    }

}
