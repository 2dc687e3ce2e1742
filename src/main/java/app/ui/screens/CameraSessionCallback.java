/*
 * Reacts to the result of configuring a camera2 capture session for a VideoRecordFragment. On
 * failure it shows a short toast, but only if the fragment still has an activity. On success it
 * stores the session on the fragment and starts the preview. It then switches the record button to
 * the stop icon on the UI thread, marks the fragment as recording and starts its MediaRecorder.
 */
package app.ui.screens;

import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentActivity;

import in.agent.avnspay.app.R;

public class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final VideoRecordFragment fragment;

    public CameraSessionCallback(VideoRecordFragment context) {
        fragment = context;
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        FragmentActivity activity = fragment.getActivity();
        if (null != activity) {
            Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        // The session is stored before startPreview runs, so the fragment already holds the
        // configured session when the preview starts.
        fragment.cameraSession = session;
        VideoRecordFragment.startPreview(fragment);
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the recording step is skipped even though the
        // preview was already started.
        if (null == activity) {
            return;
        }
        // The button change, the flag and the recorder start are posted to the UI thread, because
        // this callback may arrive on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.recordButton.setImageResource(R.drawable.ic_stop_recording);
                fragment.isRecording = true;

                // Start recording
                fragment.mediaRecorder.start();
            }
        });
    }
}
