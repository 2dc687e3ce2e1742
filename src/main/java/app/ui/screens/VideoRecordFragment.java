/*
 * Full-screen video capture for KYC, built on camera2 and MediaRecorder. onResume checks both
 * permissions, then opens a camera once the texture is ready, and cameraDevice holds the open
 * device. The record button toggles between startRecording, which prepares a recorder and asks for
 * a capture session that feeds both the texture and the recorder, and stopRecording, which ends
 * the session and finishes the hosting activity with either the file path or a cancel. onPause
 * ends any recording and closes the camera, so each resume starts over.
 */
package app.ui.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.ui.AutoFitTextureView;

import java.io.File;
import java.util.Arrays;

/**
 * Records the video KYC: front-camera preview (camera2) and, on the record button, a MediaRecorder session
 * (CameraSessionCallback starts the recorder once the session is configured). Stopping returns the file to
 * the caller as extra videoPath.
 */
public class VideoRecordFragment extends Fragment {
    /**
     * Both permissions must be granted before the camera opens; a single denial finishes the
     * activity.
     */
    public static final String[] VIDEO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public AutoFitTextureView textureView;
    public ImageButton recordButton;
    public CameraDevice cameraDevice;
    public CameraCaptureSession cameraSession;
    /**
     * Built in startRecording with the preview and recorder surfaces as targets; startPreview
     * builds its repeating request from it.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * A new recorder is made for each recording, and endRecording releases it.
     */
    public MediaRecorder mediaRecorder;
    public boolean isRecording = false;
    /**
     * Named video_kyc_<millis>.mp4 in the app's external Movies folder; stopRecording deletes it
     * when the stop fails.
     */
    public File videoFile;

    /** Sends the session's repeating request (preview, and the recorder surface while recording). */
    public static void startPreview(VideoRecordFragment f) {
        try {
            // No capture listener is attached; frames keep flowing to the builder's targets until
            // endRecording calls stopRepeating.
            f.cameraSession.setRepeatingRequest(f.requestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_record, container, false);
        textureView = view.findViewById(R.id.texture);
        recordButton = view.findViewById(R.id.btnRecord);
        TextView messageText = view.findViewById(R.id.tvVideoMessage);
        // A caller may pass VideoMessage to set the instruction text; without arguments the text
        // stays as laid out.
        if (getArguments() != null) messageText.setText(getArguments().getString("VideoMessage"));
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) stopRecording();
                else startRecording();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (String p : VIDEO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                // The method returns here without opening the camera; the camera opens only on an
                // onResume that finds both permissions granted.
                requestPermissions(VIDEO_PERMISSIONS, 260);
                return;
            }
        }
        // If the texture is not ready yet, opening the camera waits for onSurfaceTextureAvailable.
        if (textureView.isAvailable()) openCamera();
        else textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override public void onSurfaceTextureAvailable(@NonNull SurfaceTexture s, int w, int h) { openCamera(); }
            @Override public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture s, int w, int h) { }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            @Override public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture s) { return true; }
            @Override public void onSurfaceTextureUpdated(@NonNull SurfaceTexture s) { }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not compared, so any permission result that contains a denial ends
        // the screen.
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) requireActivity().finish();
    }

    @Override
    public void onPause() {
        // A recording cut short by pausing is stopped and released, but no result is set for the
        // caller here.
        if (isRecording) {
            endRecording();
            mediaRecorder = null;
        }
        if (cameraDevice != null) {
            // Closing frees the camera while the screen is paused; the next onResume opens it
            // again.
            cameraDevice.close();
            cameraDevice = null;
        }
        super.onPause();
    }

    @SuppressWarnings("MissingPermission")
    public void openCamera() {
        try {
            CameraManager manager = (CameraManager) requireContext().getSystemService(Context.CAMERA_SERVICE);
            String cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // The first id is kept as a fallback, and any front-facing id replaces it.
                // Example: ids 0 (back) and 1 (front) give 1, and a device with only a back camera
                // gives 0.
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT)) cameraId = id;
            }
            // With no camera at all nothing opens, cameraDevice stays null, and startRecording
            // returns at once on every tap.
            if (cameraId == null) return;
            // A null handler delivers the state callbacks on the Looper of the calling thread.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override public void onOpened(@NonNull CameraDevice camera) {
                    // Only the handle is stored here; the session that draws to the texture is
                    // created in startRecording.
                    cameraDevice = camera;
                }
                @Override public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }
                @Override public void onError(@NonNull CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void startRecording() {
        // Both the camera and the texture must be ready; otherwise the tap does nothing.
        if (cameraDevice == null || !textureView.isAvailable()) return;
        try {
            File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            videoFile = new File(dir, "video_kyc_" + System.currentTimeMillis() + ".mp4");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs its sources first, then the output format, then the file, size
            // and encoders, then prepare; the calls below keep that order.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mediaRecorder.setVideoEncodingBitRate(1000000);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // prepare has to come before getSurface, because the recorder surface is only
            // available once the recorder is prepared.
            mediaRecorder.prepare();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The texture buffer is set to the 640x480 recording size, so both targets receive
            // frames of the same size.
            texture.setDefaultBufferSize(640, 480);
            Surface previewSurface = new Surface(texture);
            Surface recorderSurface = mediaRecorder.getSurface();
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            requestBuilder.addTarget(previewSurface);
            requestBuilder.addTarget(recorderSurface);
            // The session is only requested here; CameraSessionCallback receives it later and
            // starts the recorder.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface), new CameraSessionCallback(this), null);
        } catch (Exception e) {
            // Setup failures are only printed, and isRecording is not changed here.
            e.printStackTrace();
        }
    }

    /** Stops the session and the recorder and releases it; true when the file was saved. */
    private boolean endRecording() {
        isRecording = false;
        recordButton.setImageResource(R.drawable.ic_start_recording);
        boolean saved = false;
        try {
            cameraSession.stopRepeating();
            cameraSession.close();
            // MediaRecorder.stop throws when no valid data was written, for example on a stop
            // right after start, and that leaves saved false.
            mediaRecorder.stop();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Release runs on both paths, so the recorder is finished with after this call.
        mediaRecorder.release();
        return saved;
    }

    public void stopRecording() {
        if (!endRecording()) {
            // When the stop fails, the partial file is deleted and the activity finishes with
            // RESULT_CANCELED.
            videoFile.delete();
            requireActivity().setResult(Activity.RESULT_CANCELED);
            requireActivity().finish();
            return;
        }
        Intent data = new Intent();
        // The caller reads the absolute file path from the videoPath extra.
        data.putExtra("videoPath", videoFile.getAbsolutePath());
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }
}
