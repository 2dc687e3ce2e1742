/*
 * Per-barcode Mobile Vision tracker that holds one BarcodeGraphic, the overlay that graphic
 * belongs to, and a listener.
 */
package app.aeps.overlay;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import in.agent.avnspay.app.aeps.barcode.camera.GraphicOverlay;

/**
 * Tracker for a single barcode; removes its graphic from the overlay when the barcode is gone.
 */
public class BarcodeTracker extends Tracker<Barcode> {
    public GraphicOverlay<BarcodeGraphic> overlay;
    public BarcodeGraphic barcode;
    public OverlayListener listener;

    public BarcodeTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic barcode, OverlayListener listener) {
        this.overlay = overlay;
        this.barcode = barcode;
        this.listener = listener;
    }

    @Override
    public void onDone() {
        GraphicOverlay<BarcodeGraphic> overlay = this.overlay;
        BarcodeGraphic barcode = this.barcode;
        // The overlay's graphics collection is guarded by overlay.lock, so removing from it must
        // happen under the same lock as any other code that touches it.
        synchronized (overlay.lock) {
            overlay.graphics.remove(barcode);
        }
        // postInvalidate is called after the lock is released. It can be called off the UI thread
        // and requests a redraw without the removed graphic.
        overlay.postInvalidate();
    }

    public interface OverlayListener {
    }
}
