package app.ui.screens;

import c.c.a.m.a_2;
import c.c.a.m.m.r;
import c.c.a.q.d_2;
import c.c.a.q.h.h_2;

/**
 * Image load listener that always returns false, leaving default loading behaviour.
 */
public class DrawableLoadListenerB implements d_2 {
    public DrawableLoadListenerB(DashboardFragment fragment) {
    }

    @Override
    public boolean b(r e, Object model, h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
