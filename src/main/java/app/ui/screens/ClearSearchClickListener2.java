/*
 * On click, empties the text of the sheet's emailVerifyButton and passes emailProgress with 0
 * (View.VISIBLE) to withVisibility. After 400 ms it calls VerifyOtpSheet.requestOtp with the sheet
 * and false.
 */
package app.ui.screens;

import android.view.View;

public class ClearSearchClickListener2 implements View.OnClickListener {

    public final VerifyOtpSheet sheet;

    public ClearSearchClickListener2(VerifyOtpSheet verifyOtpSheet) {
        this.sheet = verifyOtpSheet;
    }

    public void onClick(View view) {
        this.sheet.emailVerifyButton.setText("");
        app.util2.AppUtils.withVisibility(this.sheet.emailProgress, 0).postDelayed(new Runnable() {
            public void run() {
                VerifyOtpSheet.requestOtp(ClearSearchClickListener2.this.sheet, false);
            }
        }, 400);
    }
}
