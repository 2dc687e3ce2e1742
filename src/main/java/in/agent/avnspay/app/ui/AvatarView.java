/*
 * Image view that clips its content to a circle or a rounded rectangle and can show an avatar
 * built from a user's name. The constructor reads the shape and text size from styled attributes
 * and prepares the paints. onMeasure stores the bounds that onDraw then uses for the border and
 * clip shape. setUser sets the background colour and initials from the given SizedTitle and
 * installs a new AvatarDrawable built from this view.
 */
package in.agent.avnspay.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.ids.AttributeIds;
import app.util2.AppUtils;
import app.model3.SizedTitle;
import app.widget.AvatarDrawable;

import androidx.core.content.ContextCompat;

import in.agent.avnspay.app.R;

import java.util.Objects;

public class AvatarView extends AppCompatImageView {

    /**
     * Shape codes kept in the shape field; circle is the default.
     */
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECTANGLE = 1;
    public int shape = SHAPE_CIRCLE;
    public Drawable avatarDrawable;
    public SizedTitle user;
    public String initials;
    public float textSize = 16f;
    public Paint backgroundPaint;
    public Paint borderPaint;
    public TextPaint textPaint;

    public int cornerRadius;

    public RectF bounds;
    public Path clipPath;

    public Context context;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, AttributeIds.firstAttrs, 0, 0);
        try {
            String shapeString = a.getString(0);
            float textSizeAttribute = a.getFloat(1, 16f);
            if (shapeString == null) {
                shape = SHAPE_CIRCLE;
            } else {
                // Only an exact match with the rectangle string resource selects the rectangle; a
                // null or any other value gives a circle.
                if (getContext().getString(R.string.rectangle).equals(shapeString)) {
                    shape = SHAPE_RECTANGLE;
                } else {
                    shape = SHAPE_CIRCLE;
                }
            }
            textSize = textSizeAttribute;
        } finally {
            a.recycle();
        }

        bounds = new RectF();
        clipPath = new Path();
        getResources().getDimensionPixelSize(R.dimen.size_48dp);
        // Corner radius of the rectangle shape: 2dp converted to pixels.
        cornerRadius = AppUtils.dpToPxFromSystem(2);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The attribute size is scaled by scaledDensity, so 16 at a scaledDensity of 3 gives 48px
        // text.
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.WHITE);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        borderPaint.setColor(ContextCompat.getColor(this.context, android.R.color.transparent));
        // The border is transparent and its stroke width comes from the size_0dp dimension.
        borderPaint.setStrokeWidth(this.context.getResources().getDimension(R.dimen.size_0dp));
    }

    @Override
    public void onDraw(Canvas canvas) {

        clipPath.reset();
        if (shape == SHAPE_RECTANGLE) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            // clipPath is reset before each draw, so it holds only the current shape; the
            // bounds are set in onMeasure, so a draw before measuring clips to an empty rect.
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // The circle is centred in the bounds with a radius of half their height; bounds of
            // 100x60 give centre (50, 30) and radius 30.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.height() / 2 - 0, borderPaint);
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), bounds.height() / 2, Path.Direction.CW);
        }

        // The clip is set before super.onDraw, so the image is drawn only inside the current
        // shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Bounds come from the raw spec sizes, not from the dimensions super.onMeasure set.
        bounds.set(0, 0, width, height);
    }

    public void setUser(SizedTitle user) {
        this.user = user;
        // The SizedTitle size value is used directly as the background colour int.
        backgroundPaint.setColor(this.user.size);

        String nameTrim = this.user.title.trim();

        // Runs of spaces collapse first, so "ann  marie lee" splits into three words; only the
        // first two give initials, here "AM".
        String[] split = nameTrim.replaceAll(" +", " ").split(" ");
        if (split.length == 1) {
            // A single-word name gives up to its first two characters; an empty title gives
            // empty initials.
            initials = split[0].substring(0, Math.min(2, split[0].length()));
        } else {
            initials = split[0].substring(0, 1) + split[1].substring(0, 1);
        }
        initials = initials.toUpperCase();
        // A new drawable is created on every call and then set as the image before redrawing.
        avatarDrawable = new AvatarDrawable(this);
        Objects.requireNonNull(this.user);
        setImageDrawable(avatarDrawable);
        invalidate();
    }
}
