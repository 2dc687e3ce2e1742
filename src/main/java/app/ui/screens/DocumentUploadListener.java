/*
 * Uploads the recorded video for video KYC. If the owner's videoFile is set, the click shows
 * progress, blanks and disables the upload button, and adds a bearer token header. It then passes
 * the file, its byte length and the form field name "fileItem" to ApiRequester.uploadVideo, and
 * KycStatusCallback receives the result. Without a file, it shows an error dialog asking the user
 * to record a video.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.urls.ApiUrls;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;

import java.io.File;
import java.util.HashMap;

public class DocumentUploadListener implements View.OnClickListener {

    public final VideoKycDetailsFragment owner;

    public DocumentUploadListener(VideoKycDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.videoFile != null) {
            this.owner.progressBar.setVisibility(View.VISIBLE);
            this.owner.uploadButton.setText("");
            this.owner.uploadButton.setEnabled(false);

            String videoPath = this.owner.videoFile.getAbsolutePath();

            try {
                HashMap headers = new HashMap();
                new PreferenceManager2(this.owner.context);
                headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                File videoFile = new File(videoPath);

                // File.length returns 0 when the file does not exist, and that value is passed on
                // as the upload length.
                long length = videoFile.length();
                Log.e("REGISTRATION", "uploadDocumentFile Length: " + length);

                String uploadUrl = ApiUrls.fileUploadUrl;
                Log.e("REGISTRATION", "mURL: " + "https://files.example/api/file/upload?video=true");

                new ApiRequester().uploadVideo("https://files.example/api/file/upload?video=true", videoFile, length,"fileItem", headers, new KycStatusCallback(this.owner));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showStatusDialog(this.owner.context, "Error", "Please record video for eKYC", 0);
        }
    }
}
