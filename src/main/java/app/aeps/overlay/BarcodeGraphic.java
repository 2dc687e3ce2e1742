package app.aeps.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

import in.agent.avnspay.app.aeps.barcode.camera.GraphicOverlay;

/**
 * Graphic instance for rendering barcode position, size, and value within an associated graphic
 * overlay view.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    /**
     * Colours are shared across instances and cycle on each construction, so successive graphics
     * alternate blue, cyan, green.
     */
    public static final int[] colors = new int[]{Color.BLUE, Color.CYAN, Color.GREEN};

    public static int colorIndex = 0;

    public volatile Barcode barcode;

    public Paint boxPaint;

    public Paint textPaint;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        // Static and unsynchronised, so graphics built on different threads may get the same
        // colour.
        colorIndex = (colorIndex + 1) % colors.length;
        int color = colors[colorIndex];

        boxPaint = new Paint();
        boxPaint.setColor(color);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setTextSize(36.0f);
    }

    /**
     * Draws the barcode box and the barcode value at its bottom.
     */
    @Override
    public void draw(Canvas canvas) {
        // Copied to a local so the volatile field is read once and cannot become null between the
        // check and use.
        Barcode barcode = this.barcode;
        if (barcode == null) {
            return;
        }

        // Draws the bounding box around the barcode.
        RectF rect = new RectF(barcode.getBoundingBox());
        // Horizontal edges go through translateX while vertical ones only scale, so mirroring
        // applies to x alone.
        rect.left = translateX(rect.left);
        rect.top *= overlay.heightScaleFactor;
        rect.right = translateX(rect.right);
        rect.bottom *= overlay.heightScaleFactor;
        canvas.drawRect(rect, boxPaint);

        // Draws a label at the bottom of the barcode indicate the barcode value that was detected.
        canvas.drawText(barcode.rawValue, rect.left, rect.bottom, textPaint);
    }
}
