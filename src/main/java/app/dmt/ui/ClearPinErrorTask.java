/*
 * Runnable that resets the dialog's otpInput to its normal rounded background;
 * SubmitPinClickListener posts it 400 ms after showing the error background.
 */
package app.dmt.ui;

import in.agent.avnspay.app.R;

public final class ClearPinErrorTask implements Runnable {
   public final VerifyMobileOtpDialog owner;

   public ClearPinErrorTask(VerifyMobileOtpDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.otpInput.setBackground(this.owner.context.getDrawable(R.drawable.edt_bg_rounded_rect));
   }
}
