/*
 * Mobile Vision MultiProcessor factory that holds the barcode graphic overlay and the
 * BarcodeTracker.OverlayListener passed to its constructor. Both fields are public and are set
 * only there.
 */
package app.aeps.overlay;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;

import in.agent.avnspay.app.aeps.barcode.camera.GraphicOverlay;

public class BarcodeGraphicFactory implements MultiProcessor.Factory<Barcode> {
    public GraphicOverlay<BarcodeGraphic> overlay;

    public BarcodeTracker.OverlayListener listener;

    public BarcodeGraphicFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeTracker.OverlayListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

}
