/*
 * Inflates a recharge form, binds its subscriber, operator, circle and amount inputs, and hands
 * every click to a separate listener class that receives this fragment. The four inputs and
 * selectedOperator are static, so those listeners can reach them without an instance.
 * onDestroyView clears the inputs only when they belong to this instance's view. showMessage
 * reports text in a long Snackbar on rootLayout.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

import app.api.parse.DebouncedClickListener;
import app.model3.LineItem;

public class ComboPaymentFragment extends BaseFragment2 {

    public static final String TAG = ComboPaymentFragment.class.getSimpleName();

    public CoordinatorLayout rootLayout;
    public TextInputLayout operatorLayout, circleLayout;
    /**
     * Static, so a later instance replaces the fields for all; they are cleared when the view that
     * set them is destroyed.
     */
    public static TextInputEditText subscriberInput, operatorInput, circleInput, amountInput;
    /**
     * Static like the inputs, but onDestroyView does not clear it, so its value outlives this
     * fragment's view.
     */
    public static LineItem selectedOperator;
    public Button detailsButton;
    public ProgressBar progressBar;

    /**
     * Set in onAttach, so it is null until the fragment is attached.
     */
    public Context context;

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
        return inflater.inflate(R.layout.fragment_dthrecharge, container, false);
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
        View view = getView();
        // The reference check means that destroying an older view cannot null inputs that a newer
        // instance has already bound. The null check covers a fragment with no view.
        if (view != null && subscriberInput == view.findViewById(R.id.dth_recharge_edt_subscriber)) {
            subscriberInput = null;
            operatorInput = null;
            circleInput = null;
            amountInput = null;
        }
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

        // These statics are overwritten on every onViewCreated, so they always point at the most
        // recently created view.
        subscriberInput = view.findViewById(R.id.dth_recharge_edt_subscriber);
        operatorInput = view.findViewById(R.id.dth_recharge_edt_operator);
        circleInput = view.findViewById(R.id.dth_recharge_edt_circle);
        amountInput = view.findViewById(R.id.dth_recharge_edt_amount);
        rootLayout = view.findViewById(R.id.rootCoordinatorLayout);
        operatorLayout = view.findViewById(R.id.txt_lyt_dth_recharge_edt_operator);
        circleLayout = view.findViewById(R.id.txt_lyt_dth_recharge_edt_circle);
        detailsButton = view.findViewById(R.id.btnDthRechargeDetails);
        progressBar = view.findViewById(R.id.pbProgress);
        // The end icons and the operator and circle fields each get their own listener class, all
        // given this fragment.
        operatorLayout.setEndIconOnClickListener(new OperatorEndIconListener(this));
        circleLayout.setEndIconOnClickListener(new OpenDialogClickListener3(this));
        operatorInput.setOnClickListener(new ChildFragmentOpener(this));
        circleInput.setOnClickListener(new OpenDialogClickListener(this));
        view.findViewById(R.id.btn_browse_plan).setOnClickListener(new OperatorDialogClickListener(this));
        // The details button does not call RechargeClickListener2 directly; every tap goes through
        // DebouncedClickListener first.
        detailsButton.setOnClickListener(new DebouncedClickListener(new RechargeClickListener2(this)));
    }

    public final void showMessage(String message) {
        // Needs rootLayout, which is set in onViewCreated; before that it is null.
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        // One shared no-op listener is enough because tapping a Snackbar action dismisses the
        // Snackbar by itself.
        snackbar.setAction("OK", NoOpClickListener6.INSTANCE);
        snackbar.show();
    }

}
