package app.aeps.adapter;

import android.graphics.drawable.Drawable;

import c.c.a.m.m.r;

/**
 * Logo load callback that never consumes the result; returning false from both methods leaves
 * display of the image or error to the loader.
 */
public class BankLogoListener implements c.c.a.q.d_2 {

    public BankLogoListener(BankListAdapter2 bankListAdapter2) {

    }

    @Override
    public boolean a(Object obj, Object obj2, c.c.a.q.h.h_2 glideTarget, c.c.a.m.a_2 glideDataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        return false;
    }

    @Override
    public boolean b(r glideException, Object obj, c.c.a.q.h.h_2 glideTarget, boolean z) {
        return false;
    }
}
