/*
 * Progress comes from the drawable level, 0 to 10000. onLevelChange picks one colour for the whole
 * bar from the quarter the level falls in. draw lays out four equal segments with gaps between
 * them. Segments before the current one are drawn fully in that colour, the current one is split
 * at an edge that AppUtils computes from the progress, and the segments after it are drawn in the
 * default grey.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.util2.AppUtils;

/**
 * Draws the password strength level as 4 separate segments.
 */

public class PasswordStrengthDrawable extends Drawable {

    /**
     * Replaced by onLevelChange for any level up to 10000; the constructor's value holds until
     * then.
     */
    public int color;
    public final int defaultColor;
    public final Paint paint = new Paint();
    public final RectF rect = new RectF();

    public PasswordStrengthDrawable(int color) {
        this.color = color;
        // Grey used for the unfilled part of the bar.
        defaultColor = Color.parseColor("#b5b6b8");
    }

    @Override
    public void draw(final Canvas canvas) {
        final float progress = getLevel() / 10000f;

        final Rect r = getBounds();
        final float padding = r.height() / 2f;
        // The gap equals half the height, and three gaps sit between the four segments: bounds of
        // 200 by 8 give gap 4 and segment width (200 - 12) / 4 = 47, with segments starting at 0,
        // 51, 102 and 153.
        final float section = (r.width() - 3f * padding) / 4f;
        rect.set(0, 0, section, r.height());

        paint.setColor(color);
        for (int i = 0; i < 4; ++i) {
            // This is the segment the progress falls in; its edge comes from the progress, the
            // segment's start fraction i/4, the combined segment width and its left edge.
            if (i / 4f <= progress && progress <= (i + 1) / 4f) {
                final float part = rect.left;
                final float edge = AppUtils.addScaledDifference(progress, i / 4f, section * 4f, part);
                canvas.drawRect(rect.left, rect.top, edge, rect.bottom, paint);

                // The paint switches to grey here and keeps it, so each later segment is drawn
                // unfilled.
                paint.setColor(defaultColor);
                canvas.drawRect(edge, rect.top, rect.right, rect.bottom, paint);
            } else {
                // Before the current segment the paint still holds the fill colour, so the whole
                // segment is filled; after it the paint is grey.
                canvas.drawRect(rect, paint);
            }

            // Moves one segment width plus one gap to the right.
            rect.offset(rect.width() + padding, 0f);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean onLevelChange(int level) {
        Log.e("Password Strength", "onLevelChange: " + level);
        // Rescales the level to 0 to 100: a level of 2600 gives 26, which falls in the second
        // colour band.
        final float progress = getLevel() / 100f;
        if (progress <= 25) {
            color = Color.parseColor("#EA4335");
        } else if (progress > 25 && progress <= 50) {
            color = Color.parseColor("#FBBC05");
        } else if (progress > 50 && progress <= 75) {
            color = Color.parseColor("#4285F4");
        } else if (progress > 75 && progress <= 100) {
            color = Color.parseColor("#34A853");
        }

        // A redraw is requested so draw repaints with the new colour and fill.
        invalidateSelf();

        // Returning true reports that the drawable's appearance changed.
        return true;
    }
}
