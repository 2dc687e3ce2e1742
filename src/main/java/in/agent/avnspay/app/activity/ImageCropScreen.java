/*
 * Reads a source and a destination path from the launching intent, shows the source image in a
 * crop view, and returns the cropped bitmap to the caller as a JPEG file. The crop listener is
 * registered in onCreate before any async load starts. A tap on save leads to onCropImageComplete,
 * and that is the only place that writes the file, sets the result and finishes.
 */
package in.agent.avnspay.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

import in.agent.avnspay.app.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screen that loads an image from a file path passed in the intent extras, lets the user rotate
 * it, and starts an async crop; the crop result arrives in onCropImageComplete, which saves it to the destination path and returns it as "cropPath".
 */
public class ImageCropScreen extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

    public String tag = ImageCropScreen.class.getSimpleName();
    public ImageView rotateLeftView, rotateRightView, cancelView, saveView;
    public CropImageView cropImageView;
    /**
     * Both paths come only from the intent extras. destinationPath stays null when
     * "DestinationPath" is absent.
     */
    public String sourcePath, destinationPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop_screen);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        rotateLeftView = (ImageView) findViewById(R.id.imgRotateLeft);
        rotateRightView = (ImageView) findViewById(R.id.imgRotateRight);
        cancelView = (ImageView) findViewById(R.id.imgCancel);
        saveView = (ImageView) findViewById(R.id.imgSave);
        cropImageView.setOnCropImageCompleteListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("RequestCode")) {
                int requestCode = extras.getInt("RequestCode");

                app.util2.AppUtils.logValue(app.util2.AppUtils.newBuilder("ImageCrop RequestCode: "), sourcePath, tag);
            }
            if (extras.containsKey("SourcePath")) {
                sourcePath = extras.getString("SourcePath");

                app.util2.AppUtils.logValue(app.util2.AppUtils.newBuilder("ImageCrop Path: "), sourcePath, tag);
                // If "SourcePath" is missing or null, the crop view stays empty. Otherwise the
                // image loads asynchronously from a file Uri.
                if (sourcePath != null) {
                    Uri photoUri = Uri.fromFile(new File(sourcePath));
                    cropImageView.setImageUriAsync(photoUri);
                }
            }
            if (extras.containsKey("DestinationPath")) {
                destinationPath = extras.getString("DestinationPath");
                app.util2.AppUtils.logValue(app.util2.AppUtils.newBuilder("DestinationPath: "), destinationPath, tag);
            }

        }

        rotateLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative degrees turn the image counter-clockwise, and each tap adds to the
                // view's current rotation.
                cropImageView.rotateImage(-90);
            }
        });
        rotateRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns at once; the cropped bitmap is delivered later to onCropImageComplete
                // through the listener set above.
                cropImageView.getCroppedImageAsync();
            }
        });
        cancelView.setOnClickListener(v -> {
        });

    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        try {
            // destinationPath must be a writable file path at this point, and an existing file
            // there is overwritten.
            FileOutputStream out = new FileOutputStream(destinationPath);
            // Compresses as JPEG at quality 90 on the 0 to 100 scale.
            result.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Intent data = new Intent();
            data.putExtra("cropPath", destinationPath);
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            // Any failure above lands here, including a null destinationPath, so no result is set
            // and the screen stays open.
            e.printStackTrace();
        }
    }
}
