/*
 * TextureView that sizes itself to a width-to-height ratio set through setAspectRatio. Until both
 * ratio terms are non-zero it takes the full size the parent offers; after that it shrinks one
 * side so the ratio fits inside that space.
 */
package in.agent.avnspay.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    public int ratioWidth;
    public int ratioHeight;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ratioWidth = 0;
        ratioHeight = 0;
    }

    /**
     * Accepts zero, which switches back to filling the full space, and triggers a new layout so
     * the ratio applies.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {

            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Keeps the full width when height would overflow; with a 1080x1920 space and ratio
            // 3:4, 1920*3/4 = 1440 exceeds 1080, so the result is 1080x1440; integer division
            // truncates.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }

}
