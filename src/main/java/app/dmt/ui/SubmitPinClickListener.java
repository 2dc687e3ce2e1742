/*
 * Checks the OTP typed into VerifyMobileOtpDialog before any request step is posted.
 */
package app.dmt.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

public final class SubmitPinClickListener implements View.OnClickListener {
   public final VerifyMobileOtpDialog owner;

   public SubmitPinClickListener(VerifyMobileOtpDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // With fewer than 4 characters after trimming, the field shakes and shows the error
      // background, which ClearPinErrorTask restores 400 ms later. Otherwise the error text is
      // cleared, the progress bar is made visible (0 is View.VISIBLE) and ReceiptRequestRunnable
      // is posted 400 ms later.
      if (this.owner.otpInput.getText().toString().trim().length() < 4) {
         Animation animation = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.shake);
         this.owner.otpInput.startAnimation(animation);
         this.owner.otpInput.setBackground(this.owner.context.getDrawable(R.drawable.edt_bg_rounded_rect_error));
         (new Handler()).postDelayed(new ClearPinErrorTask(this.owner), 400L);
      } else {
         this.owner.errorText.setText("");
         AppUtils.setVisibility(this.owner.progressBar, 0).postDelayed(new ReceiptRequestRunnable(this.owner), 400L);
      }

   }
}
