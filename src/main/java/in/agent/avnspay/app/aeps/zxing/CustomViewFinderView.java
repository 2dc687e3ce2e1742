/*
 * Draws a scanning frame over the camera preview: white corner brackets around the preview's
 * framing rect, plus dots for candidate result points reported while decoding. Points collect in
 * possiblePoints through addPossibleResultPoint. Each onDraw hands that batch to previousPoints
 * and starts a fresh list, so a point is drawn once as a large, stronger dot and once more on the
 * next frame as a small, faint one. The rects come from the CameraPreview given to
 * setCameraPreview and are refreshed on every draw and when the preview reports its size. Drawing
 * waits until both rects are known.
 */
package in.agent.avnspay.app.aeps.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.CameraPreview;

import com.journeyapps.barcodescanner.ViewfinderView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

public class CustomViewFinderView extends ViewfinderView {

    public final Paint paint;
    /**
     * Color of the result-point dots, read from styleable index 0 with the library's
     * possible-result-points color as the fallback.
     */
    public final int pointColor;
    public CameraPreview cameraPreview;
    public Rect framingRect;
    public Rect previewFramingRect;
    /**
     * Points gathered since the last draw; onDraw replaces this list rather than clearing it.
     */
    public List<ResultPoint> possiblePoints;
    /**
     * Batch drawn on the previous frame, or null when that frame had no points; it is drawn once
     * more, smaller and fainter.
     */
    public List<ResultPoint> previousPoints;


    public CustomViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Initialize these once for performance rather than calling them every time in onDraw().

        paint.setColor(getResources().getColor(android.R.color.white));
        Resources resources = getResources();


        // Retrieve styledAttributes from xml
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_finder);

        styledAttributes.getColor(4, resources.getColor(R.color.zxing_viewfinder_mask));
        styledAttributes.getColor(1, resources.getColor(R.color.zxing_result_view));
        styledAttributes.getColor(2, resources.getColor(R.color.zxing_transparent));
        pointColor = styledAttributes.getColor(0, resources.getColor(R.color.zxing_possible_result_points));
        // Recycle the typedArray
        styledAttributes.recycle();

        // Initial capacity only; the list can grow past 5 and is trimmed in
        // addPossibleResultPoint.
        possiblePoints = new ArrayList<ResultPoint>(5);
        previousPoints = null;
    }

    @Override
    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possiblePoints;

        points.add(point);
        int size = points.size();
        // Caps growth between draws: once the list passes 20 entries the oldest are dropped so the
        // newest 10 remain. For example, at 21 points subList(0, 11) is cleared, leaving the last
        // 10.
        if (size > 20) {
            points.subList(0, size - 10).clear();
        }
    }


    @Override
    public void refreshSizes() {
        // Refresh the framing rects from the camera preview once both are available
        if (cameraPreview == null) {
            return;
        }

        Rect framingRect = cameraPreview.getFramingRect();
        Rect previewFramingRect = cameraPreview.getPreviewFramingRect();


        // Both rects are replaced together and only when both are available, so one rect is never
        // updated while the other stays stale.
        if (framingRect != null && previewFramingRect != null) {
            this.framingRect = framingRect;
            this.previewFramingRect = previewFramingRect;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Update the framingRect and previewFramingRect if needed
        refreshSizes();
        // If statement used to avoid null rect error, which will occur on first call
        if (framingRect != null && previewFramingRect != null) {


            int left = framingRect.left;
            int top = framingRect.top;
            int right = framingRect.right;
            int bottom = framingRect.bottom;
            int stroke = 15;
            // Brackets are 15 px thick and a quarter of the frame height long, drawn outside the
            // rect; a frame from top 200 to bottom 600 gives 100 px arms. Each horizontal bar
            // starts stroke pixels past the corner so it also covers the square where it meets the
            // vertical bar.
            int length = (bottom - top) / 4;


            //top-left-topside
            canvas.drawRect(left - stroke, top - stroke, left + length, top, paint);
            //top-left-leftside
            canvas.drawRect(left - stroke, top, left, top + length, paint);

            //top-right-topside

            canvas.drawRect(right - length, top - stroke, right + stroke, top, paint);
            //top-right-rightside
            canvas.drawRect(right, top, right + stroke, top + length, paint);

            //bottom-left-bottomside
            canvas.drawRect(left - stroke, bottom, left + length, bottom + stroke, paint);
            //bottom-left-leftside
            canvas.drawRect(left - stroke, bottom - length, left, bottom, paint);

            //bottom-right-bottomside
            canvas.drawRect(right - length, bottom, right + stroke, bottom + stroke, paint);
            //bottom-right-rightside
            canvas.drawRect(right, bottom - length, right + stroke, bottom, paint);

            // Point coordinates are in the preview framing rect's space and are scaled into the
            // view's framing rect. With a 600 px wide frame and a 400 px wide preview frame,
            // scaleX is 1.5, so a point at x 100 is drawn at frameLeft + 150.
            float scaleX = framingRect.width() / (float) previewFramingRect.width();
            float scaleY = framingRect.height() / (float) previewFramingRect.height();

            List<ResultPoint> currentPossible = possiblePoints;
            List<ResultPoint> currentLast = previousPoints;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            // Swapping lists here lets addPossibleResultPoint, which reads the field on each call,
            // put new points into the fresh list while the captured batch is drawn.
            if (currentPossible.isEmpty()) {
                previousPoints = null;
            } else {
                possiblePoints = new ArrayList<ResultPoint>(5);
                previousPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            6.0F, paint);
                }
            }
            // currentLast was read before the swap, so this is the batch that was drawn large on
            // the previous frame.
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(pointColor);
                float radius = 3.0F;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            radius, paint);
                }


            }
            // Request another update at the animation interval, only for the area around the framing rect.
            postInvalidateDelayed(80L,
                    framingRect.left - 6,
                    framingRect.top - 6,
                    framingRect.right + 6,
                    framingRect.bottom + 6);
        }
    }


    @Override
    public void setCameraPreview(CameraPreview preview) {
        this.cameraPreview = preview;
        // Only previewSized does anything; the other callbacks are required by the interface and
        // left empty.
        CameraPreview.StateListener listener = new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                // Pulls the rects as soon as the preview knows its size and invalidates, because
                // the delayed redraw is only scheduled after a draw that already had both rects.
                refreshSizes();
                invalidate();
            }

            @Override
            public void previewStarted() {
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraClosed() {
            }

            @Override
            public void cameraError(Exception e) {
            }

        };
        preview.addStateListener(listener);
    }

}
