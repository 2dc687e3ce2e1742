/*
 * Keeps one lazily created instance, reached through getInstance, which owns the current Dialog
 * and its inflated view. show(Activity) must run first, because it builds the dialog and view that
 * the result, message and cancel methods then change. Each later show(Activity) builds a fresh
 * dialog and dismisses any that is still showing, so older dialog references are dropped. The
 * alias methods only forward to show, setMessage or setCancelable.
 */
package app.service.response2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.agent.avnspay.app.R;

/**
 * One process-wide progress dialog for a transaction: shown with a spinner and the tvPosProgress
 * label, then switched to a success or failure mark. It cannot be closed until setCancelable(true).
 * Callers name each step in several ways; the names of one step do the same.
 */
public class ProgressDialogHelper {

    public static ProgressDialogHelper instance;

    public Dialog dialog;
    public View dialogView;
    public View rootView;

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    /** Shows a new dialog over the activity, spinning, with an empty label. */
    public void show(Activity activity) {
        // Dismissing the open dialog first keeps two progress dialogs from stacking over the
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The view is inflated with no parent; the Dialog supplies the window it is placed in.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_progress_helper, null);
        // rootView and dialogView always refer to the same inflated view.
        rootView = dialogView;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Starts non-cancelable, so the back key and outside touches cannot close it while the
        // transaction runs.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showProgress(Activity activity) {
        show(activity);
    }

    public void showLoading(Activity activity) {
        show(activity);
    }

    /** Stops the spinner and shows the outcome mark: green for success, red for failure. */
    public void show(Context context, boolean success) {
        // Needs dialogView from show(Activity); calling this before show(Activity) throws a
        // NullPointerException.
        dialogView.findViewById(R.id.pbProgressHelper).setVisibility(View.GONE);
        ImageView mark = dialogView.findViewById(R.id.ivProgressResult);
        // The tint colour is resolved from the given context, so the outcome mark is the same
        // colour whichever screen passes the context.
        mark.setColorFilter(ContextCompat.getColor(context, success ? R.color.progress_result_success : R.color.progress_result_failure));
        mark.setVisibility(View.VISIBLE);
    }

    public void showResult(Context context, boolean success) {
        show(context, success);
    }

    public void updateStatus(Context context, boolean success) {
        show(context, success);
    }

    public void setProgressVisible(Context context, boolean success) {
        show(context, success);
    }

    /**
     * Replaces the tvPosProgress text; like the result methods, this needs the view built by
     * show(Activity).
     */
    public void setMessage(String message) {
        ((TextView) dialogView.findViewById(R.id.tvPosProgress)).setText(message);
    }

    public void showMessage(String message) {
        setMessage(message);
    }

    /** Lets the user close the dialog (back key or a touch outside) once the outcome is shown. */
    public void setCancelable(boolean cancelable) {
        // One flag drives both the back key and outside touches, so they are always enabled or
        // disabled together.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setProcessing(boolean cancelable) {
        setCancelable(cancelable);
    }
}
