/*
 * Runnable that sets the line color of the callback fragment's pin view to the color int -1.
 */
package app.ui.screens;

public final class LineColorRunnable4 implements Runnable {
   public final OtpVerifyCallback holder;

   public LineColorRunnable4(OtpVerifyCallback holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      holder.fragment.pinView.setLineColor(-1);
   }
}
