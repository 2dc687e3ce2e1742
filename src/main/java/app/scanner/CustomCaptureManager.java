/*
 * Extends the barcode library's CaptureManager so that a scanned Aadhaar QR code is read as XML
 * and its uid attribute goes back to CustomScannerActivity as an activity result. returnResult
 * saves the frame as a JPEG in the cache and shows the activity's status container, which
 * ScannerRestartTask hides again after two seconds. It then parses the text for a
 * PrintLetterBarcodeData element. When a uid is found, it finishes the activity with result code
 * 911 and a CODE extra. host must be set to a CustomScannerActivity before a scan completes.
 */
package app.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import in.agent.avnspay.app.aeps.zxing.CustomScannerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CustomCaptureManager extends CaptureManager {

    /**
     * returnResult casts this field to CustomScannerActivity, so it must hold that type and be
     * non-null when a scan yields text.
     */
    public ScannerHost host;

    public final Activity activity;

    public CustomCaptureManager(final Activity activity, final DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);

        this.activity = activity;
    }

    public interface ScannerHost {

    }

    /**
     * super.returnResult is not called, so the intent built below is only read and never
     * delivered. The 911 path further down is the only result this method returns.
     */
    @Override
    public void returnResult(final BarcodeResult rawResult) {
        String picturePath = null;

        final Bitmap img = rawResult.getBitmap();

        try {
            // The frame is written at JPEG quality 100 to a temp file in the app cache. If writing
            // fails, picturePath stays null and the scan is still processed.
            final File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
            final FileOutputStream out = new FileOutputStream(file);
            img.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            picturePath = file.getAbsolutePath();
        } catch (final IOException e) {
            // Just keep going without saving
        }

        final Intent intent = CaptureManager.resultIntent(rawResult, picturePath);
        String aadharNumber = intent.getStringExtra("SCAN_RESULT");
        Log.e("CustomCaptureManager", "returnResult: ");
        // A null SCAN_RESULT means the scan carried no text, and then nothing happens: no status,
        // no parsing, no finish.
        if (aadharNumber != null) {
            final String scanText = rawResult.getText();
            final CustomScannerActivity scanner = (CustomScannerActivity) this.host;
            scanner.statusContainer.setVisibility(View.VISIBLE);
            scanner.statusContainer.postDelayed(new ScannerRestartTask(scanner), 2000L);
            Log.e("CustomScannerActivity", "onResultFetched: " + scanText);
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                // With namespace processing off, tag and attribute names are compared exactly as
                // written, and getAttributeValue(null, name) finds attributes by plain name.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(new StringReader(scanText));
                // Steps through events until END_DOCUMENT. Only a PrintLetterBarcodeData start tag
                // supplies data; end tags and text are just logged.
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType != XmlPullParser.START_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG && "PrintLetterBarcodeData".equals(parser.getName())) {
                            scanner.aadhaarNumber = parser.getAttributeValue(null, "uid");
                            // The remaining attributes are read, but their values are discarded.
                            parser.getAttributeValue(null, "name");
                            parser.getAttributeValue(null, "gender");
                            parser.getAttributeValue(null, "yob");
                            parser.getAttributeValue(null, "co");
                            parser.getAttributeValue(null, "vtc");
                            parser.getAttributeValue(null, "po");
                            parser.getAttributeValue(null, "dist");
                            parser.getAttributeValue(null, "state");
                            parser.getAttributeValue(null, "pc");
                        } else if (eventType == XmlPullParser.END_TAG) {
                            Log.d("ScanXml", "End tag " + parser.getName());
                        } else if (eventType == XmlPullParser.TEXT) {
                            Log.d("ScanXml", "Text " + parser.getText());
                        }
                    }
                }
                String uid = scanner.aadhaarNumber;
                // aadhaarNumber is only written when the element is found, so when it is absent
                // this check sees whatever value the field already held.
                if (uid != null && !uid.equals("")) {
                    Intent resultData = new Intent();
                    resultData.putExtra("CODE", scanner.aadhaarNumber);
                    scanner.setResult(911, resultData);
                    scanner.finish();
                } else {
                    Toast.makeText(scanner, "AADHAAR Number Not Found Please Enter Manually", Toast.LENGTH_LONG).show();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Toast.makeText(scanner, "AADHAAR Number Not Found Please Enter Manually", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(scanner, "AADHAAR Number Not Found Please Enter Manually", Toast.LENGTH_LONG).show();
            }
        }
    }
}
