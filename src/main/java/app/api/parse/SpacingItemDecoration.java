/*
 * Adds fixed padding around every RecyclerView item through getItemOffsets, with one width for
 * left and right and another for top and bottom.
 */
package app.api.parse;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int sideSpacing, verticalSpacing;

    public SpacingItemDecoration(int sideSpacing, int verticalSpacing) {
        this.sideSpacing = sideSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Top and bottom both get verticalSpacing, so neighbouring items sit twice that far apart: 8
     * px gives a 16 px gap.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = sideSpacing;
        outRect.right = sideSpacing;
        outRect.bottom = verticalSpacing;
        outRect.top = verticalSpacing;

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = verticalSpacing;
        }
    }
}
