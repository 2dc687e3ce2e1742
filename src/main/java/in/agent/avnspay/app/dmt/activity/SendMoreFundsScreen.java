/*
 * Shows the send-more-funds layout and nothing more, with no state, listeners or network requests.
 */
package in.agent.avnspay.app.dmt.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.agent.avnspay.app.R;

public class SendMoreFundsScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_more_funds_screen);
    }
}
