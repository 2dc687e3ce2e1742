package app.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Image listener that returns false from both callbacks, so the image library carries on with its
 * own handling of the loaded image or the failure.
 */
public class NotificationImageListener implements c.c.a.q.d_2<Drawable> {
    public NotificationImageListener(NotificationAdapter adapter) {
    }
    @Override
    public boolean b(@Nullable c.c.a.m.m.r e, Object model, c.c.a.q.h.h_2<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, c.c.a.q.h.h_2<Drawable> target, c.c.a.m.a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
