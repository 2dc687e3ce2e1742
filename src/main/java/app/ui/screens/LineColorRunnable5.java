package app.ui.screens;

import android.graphics.Color;

public final class LineColorRunnable5 implements Runnable {
    public final UnderlineFragment owner;

    public LineColorRunnable5(UnderlineFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs later via a handler or post, so lineView must still exist when it executes.
        owner.fragment.lineView.setLineColor(Color.WHITE);
    }
}
