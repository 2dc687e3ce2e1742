package app.util2;

/**
 * The AppUtils members that take the receipt screens. They live beside the home
 * (app.util2.AppUtils, which this class extends) so that the home compiles without those screens;
 * callers reach the plain members through this class as well.
 */
public class ReceiptAppUtils extends AppUtils {

    public static String appendReceiptRow(app.dmt.ui.ReceiptDialogFragment jArray, String jObj, String req, int aepsPaymentBean, StringBuilder sb) {
        sb.append(jArray.formatRow(jObj, req, aepsPaymentBean));
        return sb.toString();
    }

    public static String appendPaymentRow(app.ui.screens.ReceiptDialogFragment jArray, String jobj, String req, int dmtPaymentBean, StringBuilder sb) {
        sb.append(jArray.justifyRow(jobj, req, dmtPaymentBean));
        return sb.toString();
    }

    public static String appendReceiptLine(app.ui.screens.ReceiptDialog jArray, String jObj, String req, int dmtConfirmBean, StringBuilder sb) {
        sb.append(jArray
                .justifyLine(jObj, req, dmtConfirmBean));
        return sb.toString();
    }

    public static String formatLine(app.dmt.ui.ReceiptDialogFragment receipt, String label, String value, int width, StringBuilder sb) {
        return appendReceiptRow(receipt, label, value, width, sb);
    }

    public static String appendJustifiedRow(app.ui.screens.ReceiptDialogFragment receipt, String label, String value, int width, StringBuilder sb) {
        return appendPaymentRow(receipt, label, value, width, sb);
    }
}
