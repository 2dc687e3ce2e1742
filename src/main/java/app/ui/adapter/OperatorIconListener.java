package app.ui.adapter;

/**
 * Image load listener for operator icons. Both methods return false, so the loader handles both
 * success and failure itself.
 */
public class OperatorIconListener implements c.c.a.q.d_2 {
    public OperatorIconListener(OperatorAdapter adapter){

    }

    @Override
    public boolean b(c.c.a.m.m.r e, Object model, c.c.a.q.h.h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, c.c.a.q.h.h_2 target, c.c.a.m.a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
