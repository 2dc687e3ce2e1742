/*
 * Builds a form whose views include amount, bank, transfer-mode, date and remark inputs, and wires
 * a listener object to each input, each given this fragment so it can read and write the public
 * fields. The context is captured in onCreate and the views in onViewCreated, so showDatePicker
 * and showSnackbar only work after both have run. The date picker writes its formatted choice into
 * the static date field. onDestroyView clears the static field references when the view goes away.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model3.BankInfo;
import app.model3.CustomerInfo;
import app.callback.MarkerListener;
import app.callback.TagListener;
import app.api.parse.DebouncedClickListener;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ActionOwner extends BaseFragment2 {

    public static final String TAG = BankListFragment.class.getSimpleName();
    // Views
    public Context context;
    public ConstraintLayout rootLayout;
    public TextInputLayout bankLayout, transferModeLayout, dateTimeLayout;
    /**
     * Static, so they are shared by every instance of this class; they point at views of the
     * latest inflated layout and are null before onViewCreated and after onDestroyView.
     */
    public static TextInputEditText amountField, bankField, transferModeField, dateTimeField, remarkField;
    public Button proceedButton;
    public ProgressBar progressBar;
    // Variables
    public CustomerInfo selectedBank;
    public BankInfo selectedMode;
    public TagListener tagListener;
    public MarkerListener markerListener;

    public ActionOwner() {
        new ArrayList<>();
    }

    /**
     * Needs rootLayout, so call it only after onViewCreated; the snackbar shows for the long
     * duration and its OK action uses one shared listener instance.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", SnackbarActionListener.INSTANCE);
        snackbar.show();
    }

    public final void showDatePicker() {
        // The dialog opens on today from this Calendar, and the same Calendar later caps the
        // range, so the newest day that can be picked is today.
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The month arrives zero-based, which is what Calendar.set expects, so no
                // adjustment is made; the text is a two-digit day, the full month name in the
                // default locale, and a four-digit year.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(year, month, day);
                String dateFormat = "dd MMMM, yyyy";
                SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                String strDate = format.format(selectedDate.getTime());
                dateTimeField.setText(strDate);
            }
        }, year, month, day);
        // Set max date to today's date
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is read here, before any view exists, so showDatePicker has a context to
        // build its dialog with; it is null if the fragment is not attached.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_offline_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize Views
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_offline_edt_amount);
        bankLayout = view.findViewById(R.id.txt_lyt_offline_edt_bank);
        transferModeLayout = view.findViewById(R.id.txt_lyt_offline_edt_transfer_mode);
        dateTimeLayout = view.findViewById(R.id.txt_lyt_offline_edt_date_time);
        TextInputLayout remarkLayout = view.findViewById(R.id.txt_lyt_offline_edt_remark);
        amountField = view.findViewById(R.id.offline_req_edt_amount);
        bankField = view.findViewById(R.id.offline_req_edt_bank);
        transferModeField = view.findViewById(R.id.offline_req_edt_transfer_mode);
        dateTimeField = view.findViewById(R.id.offline_req_edt_date_time);
        remarkField = view.findViewById(R.id.offline_req_edt_remark);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        // Both listener fields are first assigned here, so they are null until onViewCreated runs.
        tagListener = new FragmentCallback(this);
        markerListener = new BankHolder(this);
        // Click Listeners
        amountField.addTextChangedListener(new AmountTextWatcher2(this));
        // Each of the three picker layouts gets two listeners, one for its end icon and one for a
        // tap on the layout itself, so both touch targets respond.
        bankLayout.setEndIconOnClickListener(new ShowDialogClickListener2(this));
        bankLayout.setOnClickListener(new ShowDialogClickListener(this));
        transferModeLayout.setEndIconOnClickListener(new ProceedClickListener(this));
        transferModeLayout.setOnClickListener(new DialogOpenClickListener(this));
        dateTimeLayout.setEndIconOnClickListener(new RetryClickListener3(this));
        dateTimeLayout.setOnClickListener(new RetryClickListener(this));
        // The proceed handler is wrapped in a further listener rather than set directly, so the
        // wrapper receives every click first.
        proceedButton.setOnClickListener(new DebouncedClickListener(new DepositClickListener(ActionOwner.this)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static references would otherwise keep the destroyed views reachable; after this,
        // code reading them gets null until the next onViewCreated.
        amountField = null;
        bankField = null;
        transferModeField = null;
        dateTimeField = null;
        remarkField = null;
    }

}
