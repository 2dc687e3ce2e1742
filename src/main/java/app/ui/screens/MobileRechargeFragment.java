/*
 * Fragment for a mobile recharge form: onViewCreated looks up the input fields, progress bar and
 * button, then attaches a listener to each, passing this fragment so the listeners can reach its
 * fields. A contact picked with request code 101 comes back through onActivityResult, which
 * normalises the number and writes it into the mobile field. The operator, circle and amount
 * fields and the selected operator and circle are static, so they are shared by every instance
 * rather than owned by one.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.api.parse.DebouncedClickListener;
import app.dmt.ui.NoOpClickListener;
import app.model3.LineItem;
import app.model3.NoticeInfo;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

public class MobileRechargeFragment extends BaseFragment2 {
    public static final String TAG = MobileRechargeFragment.class.getSimpleName();
    public static TextInputEditText amountEdit;
    public static TextInputEditText circleEdit;
    public static LineItem selectedOperator;
    public static TextInputEditText operatorEdit;
    public static NoticeInfo selectedCircle;
    /**
     * Set in onAttach and used for the content resolver query in onActivityResult.
     */
    public Context context;
    public CoordinatorLayout rootLayout;
    public TextInputEditText mobileEdit;
    public ProgressBar progressBar;
    public TextInputLayout mobileLayout;
    public TextInputLayout operatorLayout;
    public Button rechargeButton;

    /**
     * Needs rootLayout, so it only works after onViewCreated; the OK action uses a no-op listener,
     * and tapping an action still dismisses the snackbar.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", NoOpClickListener.INSTANCE);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful contact pick with request code 101 is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Reads the first row of the returned contact URI and takes the number from its data1
            // column; the cursor is closed only after the field is updated.
            Cursor phones = context.getContentResolver().query(data.getData(), null, null, null, null);
            phones.moveToFirst();
            String phoneNumber = phones.getString(phones.getColumnIndex("data1"));
            if (phoneNumber != null) {
                // Normalises the number: "+91 12345 67890" loses its prefix to become " 12345
                // 67890", and "012345 67890" loses its leading zero; removing spaces then gives
                // "1234567890" in both cases.
                if (phoneNumber.contains("+91")) {
                    phoneNumber = phoneNumber.replace("+91", "");
                }
                if (phoneNumber.startsWith("0")) {
                    phoneNumber = phoneNumber.substring(1);
                }
                mobileEdit.setText(phoneNumber.replaceAll(" ", ""));
            }
            phones.close();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_recharge, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views are looked up first, and every listener below receives this fragment, giving
        // it access to these fields.
        rootLayout = view.findViewById(R.id.rootCoordinatorLayout);
        mobileEdit = view.findViewById(R.id.m_recharge_edt_mobile);
        mobileLayout = view.findViewById(R.id.txt_lyt_m_recharge_edt_mobile);
        operatorLayout = view.findViewById(R.id.txt_lyt_m_recharge_edt_operator);
        TextInputLayout circleLayout = view.findViewById(R.id.txt_lyt_m_recharge_edt_circle);
        TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_m_recharge_edt_amount);
        operatorEdit = view.findViewById(R.id.m_recharge_edt_operator);
        circleEdit = view.findViewById(R.id.m_recharge_edt_circle);
        amountEdit = view.findViewById(R.id.m_recharge_edt_amount);
        rechargeButton = view.findViewById(R.id.btnMobileRecharge);
        progressBar = view.findViewById(R.id.pbProgress);
        // The operator input reacts both to its layout's end icon and to taps on the text field
        // itself, through two separate listeners.
        operatorLayout.setEndIconOnClickListener(new FilterClickListener(this));
        operatorEdit.setOnClickListener(new ChildFragmentClickListener(this));
        circleEdit.setOnClickListener(new ShowProductListListener(this));
        mobileEdit.addTextChangedListener(new MobileNumberWatcher(this));
        mobileLayout.setEndIconOnClickListener(new MobileEndIconClickListener(this));
        view.findViewById(R.id.btn_browse_plan).setOnClickListener(new TopupClickListener(this));
        // The recharge listener is wrapped in DebouncedClickListener rather than attached
        // directly.
        rechargeButton.setOnClickListener(new DebouncedClickListener(new RechargeClickListener(this)));
    }
}
