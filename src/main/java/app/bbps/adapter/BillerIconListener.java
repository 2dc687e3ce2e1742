package app.bbps.adapter;

// Image load callbacks for biller icons; neither callback consumes the event.
public class BillerIconListener implements c.c.a.q.d_2 {
    /**
     * The adapter argument is not stored.
     */
    public BillerIconListener(BillerListAdapter billerListAdapter) {
    }

    /**
     * Returning false lets the image loader set the loaded image on the target itself.
     */
    @Override
    public boolean a(Object resource, Object model, c.c.a.q.h.h_2 target, c.c.a.m.a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false on failure lets the loader go on with its own error handling.
     */
    @Override
    public boolean b(c.c.a.m.m.r exception, Object model, c.c.a.q.h.h_2 target, boolean isFirstResource) {
        return false;
    }
}
