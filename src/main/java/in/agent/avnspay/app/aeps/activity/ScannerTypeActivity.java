/*
 * Shows the scanner-type screen by inflating activity_scanner_type, with no further behaviour in
 * the activity itself.
 */
package in.agent.avnspay.app.aeps.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.agent.avnspay.app.R;

public class ScannerTypeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_type);
    }
}
