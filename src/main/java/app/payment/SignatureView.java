/*
 * Captures a finger-drawn signature as a single Path and paints it. onTouchEvent extends the path
 * on each down, move and up event and invalidates only the area the new segments cover. onDraw
 * then strokes the whole path with path_paint.
 */
package app.payment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SignatureView extends FrameLayout {

    /**
     * Stroke style for the signature; its 5f width is why invalidation pads by 2.5f on each side.
     */
    public Paint path_paint = new Paint();
    /**
     * Holds every stroke drawn so far; nothing here resets it, so strokes accumulate.
     */
    public Path path = new Path();
    public SignatureHost host;

    public SignatureView(Context context) {
        super(context, null);
        setDrawingCacheEnabled(true);
        // A FrameLayout skips onDraw unless told otherwise
        setWillNotDraw(false);

        path_paint.setAntiAlias(true);
        path_paint.setColor(Color.BLACK);
        path_paint.setStyle(Paint.Style.STROKE);
        path_paint.setStrokeJoin(Paint.Join.ROUND);
        path_paint.setStrokeWidth(5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw the path
        canvas.drawPath(path, path_paint);
    }

    /**
     * Last point added to the path, used as one corner of the next dirty rectangle.
     */
    public float lastX;
    public float lastY;
    public final RectF dirtyRect = new RectF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float posX = event.getX();
        float posY = event.getY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // start the stroke and record the point for later events
                path.moveTo(posX, posY);
                lastX = posX;
                lastY = posY;
                return true;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Bounds of the segment from the last point to the current one; the loop below
                // widens them to cover batched points.
                dirtyRect.left = Math.min(lastX, posX);
                dirtyRect.right = Math.max(lastX, posX);
                dirtyRect.top = Math.min(lastY, posY);
                dirtyRect.bottom = Math.max(lastY, posY);

                int N = event.getHistorySize();
                // Points batched since the previous event, oldest first, are added in order so the
                // line follows the finger instead of cutting straight to the newest point.
                for (int i = 0; i < N; i++) {
                    float histX = event.getHistoricalX(i);
                    float histY = event.getHistoricalY(i);
                    if(histX < dirtyRect.left) {
                        dirtyRect.left = histX;
                    } else {
                        if (histX > dirtyRect.right)
                            dirtyRect.right = histX;
                    }
                    if(histY < dirtyRect.top) {
                        dirtyRect.top = histY;
                    } else {
                        if(histY > dirtyRect.bottom)
                            dirtyRect.bottom = histY;
                    }

                    path.lineTo(histX, histY);
                }
                path.lineTo(posX, posY);

                // Pads by half the stroke width, then truncates; e.g. a box from (10,5) to (30,20)
                // redraws (7,2) to (32,22).
                invalidate((int) (dirtyRect.left - 2.5f), (int) (dirtyRect.top -2.5f),
                        (int) (dirtyRect.right + 2.5f), (int) (dirtyRect.bottom + 2.5f));
                lastX = posX;
                lastY = posY;
                ((PaymentActivity) host).hasSignature = true;
                break;

            default:
                // Other actions, such as cancel, are declined and leave the path unchanged.
                return false;
        }

        return true;
    }


}
