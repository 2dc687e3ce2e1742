/*
 * Drawable that paints an AvatarView's initials centred on the canvas, reading text, paints,
 * shape, bounds and corner radius from the view on each draw, so changes to the view show on the
 * next redraw. Alpha and colour filters are ignored and the opacity is reported as unknown.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import in.agent.avnspay.app.ui.AvatarView;

/**
 * <p>Draws the initials of an {@link AvatarView} on a rounded rectangle
 * or a circle.</p>
 */
public class AvatarDrawable extends Drawable {

	public final AvatarView view;

	public AvatarDrawable(AvatarView view) {
		this.view = view;
	}

	@Override public void setAlpha(int alpha) {}

	@Override public void setColorFilter(ColorFilter filter) {}

	@Override public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override public void draw(Canvas canvas) {
		// Centre of the canvas, rounded to whole pixels.
		final int cw = Math.round(canvas.getWidth() * 0.5f);
		final int ch = Math.round(canvas.getHeight() * 0.5f);

		final String initials = view.initials;
		// With null initials nothing at all is drawn, not even the background shape.
		if (initials != null) {
			// tw is half the text width and th is 0.4 of the ascent height, which is negative, so
			// the text sits centred horizontally with its baseline slightly below the centre: an
			// ascent of -50 gives th = 20.
			final float tw = 0.5f * view.textPaint.measureText(view.initials);
			final float th = -0.4f * view.textPaint.getFontMetrics().ascent;

			// shape 1 is the rounded rectangle
			if (view.shape == 1) {
				canvas.drawRoundRect(view.bounds, view.cornerRadius, view.cornerRadius, view.backgroundPaint);
			} else {
				// The radius is half the canvas height, with integer division, or a quarter of the
				// text width if that is larger: a height of 100 and text 240 wide give max(50, 60)
				// = 60.
				final float br = Math.max(canvas.getHeight() / 2, tw / 2f);
				canvas.drawCircle(cw, ch, br, view.backgroundPaint);
			}
			canvas.drawText(view.initials, cw - tw, ch + th, view.textPaint);
		}
	}
}
