package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for the Android Image Cropper library (com.theartofdev.edmodo:android-image-cropper), which the
 * registry does not serve (2.3.1-2.8.0 tried). Only the members ImageCropScreen calls: it shows the image,
 * rotates it by quarter turns and hands back the whole (rotated) image as the crop, off the main thread.
 */
public class CropImageView extends ImageView {

    /** Receives the result of {@link #getCroppedImageAsync()} on the main thread. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap, or the error that stopped it. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri originalUri;
        private final Exception error;

        CropResult(Bitmap bitmap, Uri originalUri, Exception error) {
            this.bitmap = bitmap;
            this.originalUri = originalUri;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener listener;
    private Bitmap bitmap;
    private Uri imageUri;
    private int degrees;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** Decodes the image off the main thread and shows it. */
    public void setImageUriAsync(final Uri uri) {
        imageUri = uri;
        degrees = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap shown = decoded;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = shown;
                        setImageBitmap(shown);
                    }
                });
            }
        }).start();
    }

    /** Rotates the image by the given degrees (multiples of 90). */
    public void rotateImage(int by) {
        degrees = ((degrees + by) % 360 + 360) % 360;
        setRotation(degrees);
    }

    /** Crops (the whole image, rotated as shown) off the main thread and reports to the listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final int turn = degrees;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap out = null;
                Exception error = null;
                try {
                    if (source == null) throw new IllegalStateException("no image loaded");
                    Matrix m = new Matrix();
                    m.postRotate(turn);
                    out = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(out, imageUri, error);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onCropImageComplete(CropImageView.this, result);
                    }
                });
            }
        }).start();
    }
}
