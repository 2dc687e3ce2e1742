/*
 * Account-creation screen: the layout is inflated in onCreateView, then onViewCreated looks up the
 * input, button, progress bar and root layout and hands button clicks to an
 * AccountCodeClickListener that holds this fragment. The public view fields stay null until
 * onViewCreated has run, so anything reading them through the fragment must run after that. The
 * static showTransactionDialog builds a dialog of its own and gives its two buttons listeners that
 * hold both the fragment and that dialog.
 */
package app.ui.screens;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import in.agent.avnspay.app.R;

public class AccountCodeFragment extends BaseFragment2 {
    public static final String TAG = AccountCodeFragment.class.getSimpleName();

    /**
     * Set in onAttach, so it is null before the fragment is first attached.
     */
    public Context context;
    public TextInputEditText accountCodeInput;
    public Button createButton;
    public ProgressBar progressBar;
    public ConstraintLayout rootLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would give the view a parent twice.
        return inflater.inflate(R.layout.fragment_create_virtual_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        accountCodeInput = view.findViewById(R.id.edt_account_code);
        createButton = view.findViewById(R.id.btnCreate);
        progressBar = view.findViewById(R.id.pbProgress);
        // The listener gets the fragment itself and reaches the input, button and progress bar
        // through the public fields set just above.
        createButton.setOnClickListener(new AccountCodeClickListener(this));
    }

    /**
     * Static, so the fragment and context are passed in explicitly; the context must be one that
     * can host an AlertDialog.
     */
    public static void showTransactionDialog(AccountCodeFragment fragment, Context context, String dialogTitle, String dialogDesc) {
        // Inflated with a null parent because the dialog supplies its own window, so layout params
        // on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_dialog, null);
        TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = view.findViewById(R.id.tvDialogDesc);
        Button btnOkay = view.findViewById(R.id.btnOkay);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // A non-cancelable dialog, so back press and outside taps do not close it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // getWindow() is taken after create(), when the window exists; the transparent drawable
        // replaces the default dialog frame so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // TextUtils.isEmpty is true for both null and "", so either one hides the title row
        // instead of leaving an empty gap; the description below follows the same rule.
        if (!TextUtils.isEmpty(dialogTitle))
            tvDialogTitle.setText(dialogTitle);
        else tvDialogTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dialogDesc))
            tvDialogDesc.setText(dialogDesc);
        else tvDialogDesc.setVisibility(View.GONE);
        // Both listeners get the dialog as well as the fragment, which gives them the dialog to
        // act on when a button is pressed.
        btnOkay.setOnClickListener(new FragmentDismissClickListener(fragment, dialog));
        btnCancel.setOnClickListener(new DismissDialogListener(fragment, dialog));
    }

}
