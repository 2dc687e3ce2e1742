package app.ui.adapter;

/**
 * Image load listener for service icons. Both methods return false, so the loader goes on to set
 * the image or the error itself.
 */
public class ServiceIconListener implements c.c.a.q.d_2 {
    public ServiceIconListener(ServiceAdapter adapter){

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
