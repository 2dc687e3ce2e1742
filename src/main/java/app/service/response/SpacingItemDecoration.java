/*
 * Gives every RecyclerView item an offset of 4 on each side, including the first item, whatever
 * values the constructor receives.
 */
package app.service.response;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public SpacingItemDecoration(int spanCount, int spacingTop) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Offsets are raw pixels, not dp. Neighbouring items therefore end up 8 px apart, and the
        // gap looks smaller on denser screens.
        outRect.left = 4;
        outRect.right = 4;
        outRect.bottom = 4;
        outRect.top = 4;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 4;
        }
    }
}
