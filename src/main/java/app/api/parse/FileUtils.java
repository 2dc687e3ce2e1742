/*
 * Makes JPEG files for the camera and the cropper, and publishes an image to the media store.
 * createImageFile returns an empty, uniquely named file in the app's own pictures folder.
 * refreshFile copies a file to a target path when needed and then asks the media scanner to index
 * that path.
 */
package app.api.parse;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files of the document upload: a new file for the camera or the cropper, and a refresh that
 * puts an image at a path and lets the media store see it.
 */
public class FileUtils {

    public static File createImageFile(Context context) throws IOException {
        // The second-resolution timestamp with a fixed English locale keeps the name in ASCII
        // digits.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // getExternalFilesDir returns null when external storage is unavailable; createTempFile
        // then falls back to the system temp directory.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between the prefix and the suffix, so two calls in the
        // same second still give distinct files.
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }

    /** Copies the file to the path when it lies elsewhere, then has the media scanner read the path. */
    public static void refreshFile(Context context, File file, String path) {
        try {
            // When the file already is at the path, nothing is copied and only the scan runs.
            if (!file.getAbsolutePath().equals(path)) {
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read reports the end of the file.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // A failed copy is only logged; the scan below still runs on the path, whatever it
            // holds.
            e.printStackTrace();
        }
        // With null mime types and no callback, the scanner works out the type itself and nobody
        // is told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
