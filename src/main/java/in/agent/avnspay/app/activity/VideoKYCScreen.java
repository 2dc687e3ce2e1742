/*
 * Hosts VideoRecordFragment in video_kyc_container and passes the launching intent's extras
 * through unchanged as the fragment's arguments.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.screens.VideoRecordFragment;

import in.agent.avnspay.app.R;

/**
 * Video KYC recorder host (request 259 from VideoKycClickListener): shows VideoRecordFragment with the
 * message the agent reads out (extra VideoMessage); the fragment returns RESULT_OK with extra videoPath.
 */
public class VideoKYCScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_kyc_screen);
        // The fragment is added only on a first start. After recreation, the fragment manager
        // restores the existing fragment with its arguments, and replacing again would start a
        // second recorder.
        if (savedInstanceState == null) {
            VideoRecordFragment fragment = new VideoRecordFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.video_kyc_container, fragment).commit();
        }
    }
}
