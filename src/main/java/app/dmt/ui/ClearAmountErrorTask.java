/*
 * Runnable that puts the normal rounded background back on the owner screen's otpInput, undoing an
 * earlier error background.
 */
package app.dmt.ui;

import in.agent.avnspay.app.R;

public final class ClearAmountErrorTask implements Runnable {
   public final OtpVerifyCallback owner;

   public ClearAmountErrorTask(OtpVerifyCallback owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.screen.otpInput.setBackground(this.owner.screen.context.getDrawable(R.drawable.edt_bg_rounded_rect));
   }
}
