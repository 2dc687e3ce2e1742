/*
 * Subclasses the library PinView and adds only the public animatorTextPaint field. The three
 * constructors pass straight through, so the view can be built in code or inflated from XML with
 * or without a style attribute.
 */
package in.agent.avnspay.app.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * The PIN / OTP entry boxes: the PinView library's view (io.github.chaosleung:pinview). animatorTextPaint is the
 * field app.widget.PinAnimatorUpdateListener (a copy of the library's own entry-animation listener) writes; the
 * library animates its own paint, so nothing here creates that listener.
 */
public class PinView extends com.chaos.view.PinView {
    /**
     * The field is final and created along with the view, so it is never null; nothing in this
     * class draws with it.
     */
    public final TextPaint animatorTextPaint = new TextPaint();

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
