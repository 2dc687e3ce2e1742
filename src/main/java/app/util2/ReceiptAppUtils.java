/*
 * Static helpers that append one label and value row, formatted by a receipt screen, to the
 * caller's builder and return all the builder's text so far. Three receipt types supply the row
 * through formatRow, justifyRow or justifyLine, and formatLine and appendJustifiedRow are aliases
 * of the first two helpers.
 */
package app.util2;

/**
 * The AppUtils members that take the receipt screens. They live beside the home
 * (app.util2.AppUtils, which this class extends) so that the home compiles without those screens;
 * callers reach the plain members through this class as well.
 */
public class ReceiptAppUtils extends AppUtils {

    public static String appendReceiptRow(app.dmt.ui.ReceiptDialogFragment receipt, String label, String value, int width, StringBuilder sb) {
        sb.append(receipt.formatRow(label, value, width));
        // The return value is the whole accumulated text, not just the new row, because the same
        // builder keeps growing across calls.
        return sb.toString();
    }

    public static String appendPaymentRow(app.ui.screens.ReceiptDialogFragment receipt, String label, String value, int width, StringBuilder sb) {
        sb.append(receipt.justifyRow(label, value, width));
        return sb.toString();
    }

    public static String appendReceiptLine(app.ui.screens.ReceiptDialog receipt, String label, String value, int width, StringBuilder sb) {
        sb.append(receipt
                .justifyLine(label, value, width));
        return sb.toString();
    }

    public static String formatLine(app.dmt.ui.ReceiptDialogFragment receipt, String label, String value, int width, StringBuilder sb) {
        return appendReceiptRow(receipt, label, value, width, sb);
    }

    public static String appendJustifiedRow(app.ui.screens.ReceiptDialogFragment receipt, String label, String value, int width, StringBuilder sb) {
        return appendPaymentRow(receipt, label, value, width, sb);
    }
}
