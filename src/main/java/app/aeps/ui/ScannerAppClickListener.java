/*
 * Click handler that acts on the scanner chosen in the host's adapter. It saves the scanner's type
 * under "scanner_aeps", then asks PackageManager whether the scanner's package is installed. If it
 * is not, the store page for that package opens; otherwise FingerPrintScreen starts with the
 * host's credentials and transaction details, and the host activity finishes.
 */
package app.aeps.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.agent.avnspay.app.aeps.scanner.FingerPrintScreen;

import app.model.ScannerType;

public class ScannerAppClickListener implements View.OnClickListener {

    public final ScannerTypeFragment host;

    public ScannerAppClickListener(ScannerTypeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int position = host.scannerTypeAdapter.selectedPosition;
        ScannerType scannerType = null;

        // With no selection (-1), there is nothing to save or open, so the click is ignored.
        if(position != -1){
            scannerType = host.scannerTypeAdapter.scannerTypes.get(position);
        } else {
            return;
        }

        Toast.makeText(host.context, scannerType.name, Toast.LENGTH_LONG).show();

        // The choice is saved before the install check, so it is kept even when the store page
        // opens instead.
        host.sessionManager.setStringPrefs("scanner_aeps",scannerType.type);

        boolean appInstalled;

        PackageManager pm = host.context.getPackageManager();
        String packageName = scannerType.packageName;

        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed, which is how the missing case is detected.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }

        // Open the store page if the scanner app is missing, otherwise launch the fingerprint screen
        if(!appInstalled)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + scannerType.packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(intent);
        } else {
            Intent intent = new Intent(host.context, FingerPrintScreen.class);
            // FORWARD_RESULT passes the host activity's result target on to FingerPrintScreen, so
            // its result reaches whatever started the host; finishing the host right after removes
            // it from the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("Token", host.token);
            intent.putExtra("x-data-enc-cred", host.encCredential);
            intent.putExtra("Scanner_Type", scannerType.type);
            intent.putExtra("IMEINo", host.imeiNumber);
            intent.putExtra("aadhar_number", host.aadharNumber);
            intent.putExtra("mobile", host.mobile);
            intent.putExtra("transaction_type", host.transactionType);
            intent.putExtra("bank_id", host.bankId);
            intent.putExtra("latitude", host.latitude);
            intent.putExtra("longitude", host.longitude);
            intent.putExtra("amount", host.amount);
            intent.putExtra("Remark", host.remark);
            host.startActivity(intent);
            host.activity.finish();
        }
    }
}
