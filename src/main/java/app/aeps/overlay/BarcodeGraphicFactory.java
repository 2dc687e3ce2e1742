package app.aeps.overlay;

import in.agent.avnspay.app.aeps.barcode.camera.GraphicOverlay;

/**
 * Holds the overlay and listener that trackers it creates would need; this class keeps no other
 * state.
 */
public class BarcodeGraphicFactory implements c.h.a.c.q.c_2.a_2<c.h.a.c.q.e.a_2> {
    public GraphicOverlay<BarcodeGraphic> overlay;

    public BarcodeTracker.OverlayListener listener;

    public BarcodeGraphicFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeTracker.OverlayListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

}
