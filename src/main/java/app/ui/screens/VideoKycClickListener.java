/*
 * Starts VideoKYCScreen with the fragment's filePath under the "VideoMessage" extra once that path
 * is known; until then it only shows a toast.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import in.agent.avnspay.app.activity.VideoKYCScreen;

public class VideoKycClickListener implements View.OnClickListener {
    public final VideoKycDetailsFragment kycFragment;

    public VideoKycClickListener(VideoKycDetailsFragment fragment) {
        this.kycFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.kycFragment.filePath != null) {
            Intent intent = new Intent(this.kycFragment.context, VideoKYCScreen.class);
            Bundle bundle = new Bundle();
            bundle.putString("VideoMessage", this.kycFragment.filePath);
            intent.putExtras(bundle);
            // The result comes back to the fragment's onActivityResult under request code 259, so
            // that method must check for this number.
            this.kycFragment.startActivityForResult(intent, 259);
            return;
        }
        Toast.makeText(this.kycFragment.context, "Trying to fetch video message", Toast.LENGTH_LONG).show();
    }
}
