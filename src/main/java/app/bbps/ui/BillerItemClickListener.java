/*
 * Handles a tap in OperatorBottomSheet2's biller list. State flows from the sheet's adapter
 * (filteredBillers) and its callback, a PayResponseCallback, into public fields of the
 * BillerPaymentFragment that the callback holds. In order, it records the biller, toggles the
 * district and distributor pickers, rebuilds the parameter rows, switches the main button between
 * fetch and pay, and closes the sheet. Those fragment views must already be laid out when the tap
 * arrives.
 */
package app.bbps.ui;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.bbps.adapter.BillerListAdapter;
import app.util.Marker;
import app.bbps.model.Biller;
import app.bbps.model.BillerInfo;
import app.service.response.ItemClickSupport;

/**
 * Applies a biller picked from the list to the BillerPaymentFragment it belongs to. It rebuilds
 * the input fields for that biller, then dismisses the sheet.
 */
public final class BillerItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final OperatorBottomSheet2 fragment;

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int position, View v) {
        OperatorBottomSheet2 owner = fragment;
        Marker callback = owner.callback;
        BillerListAdapter adapter = owner.adapter;
        Biller biller;
        // A position past the end gives a null biller, and reading biller.name on the next lines
        // then throws. The callback must be a PayResponseCallback, or the cast fails.
        if (position >= adapter.filteredBillers.size()) {
            biller = null;
        } else {
            biller = adapter.filteredBillers.get(position);
        }
        PayResponseCallback handler = (PayResponseCallback) callback;
        handler.fragment.selectedBiller = biller;
        // edtBiller is static on BillerPaymentFragment, so the name goes to whichever view it
        // currently references.
        BillerPaymentFragment.edtBiller.setText(biller.name);
        // Only this one biller id, trimmed and compared ignoring case, turns on the district and
        // distributor pickers and sets isLoaded; every other biller hides them.
        if (handler.fragment.selectedBiller.billerId.trim().compareToIgnoreCase("HPCL00000NAT01") == 0) {
            BillerPaymentFragment payment = handler.fragment;
            payment.isLoaded = true;
            payment.districtLayout.setVisibility(View.VISIBLE);
            handler.fragment.distributorLayout.setVisibility(View.VISIBLE);
        } else {
            BillerPaymentFragment payment = handler.fragment;
            payment.isLoaded = false;
            payment.districtLayout.setVisibility(View.GONE);
            handler.fragment.distributorLayout.setVisibility(View.GONE);
        }
        BillerPaymentFragment payment = handler.fragment;
        // bbpsBillerId links a biller to its entries in billerInputs, whose type field holds the
        // same key; for example, a biller with key 12 keeps only inputs whose type is 12.
        int billerKey = payment.selectedBiller.bbpsBillerId;
        // collect the input parameters belonging to the selected biller
        ArrayList<BillerInfo> params = new ArrayList<>();
        for (int i = 0; i < payment.billerInputs.size(); i++) {
            if (payment.billerInputs.get(i).type == billerKey) {
                params.add(payment.billerInputs.get(i));
            }
        }
        // Runs before any new row is added to paramsContainer or inputLayouts.
        payment.clearParams();
        payment.paramsContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < params.size(); i++) {
            BillerInfo param = params.get(i);
            // Inflated with paramsContainer as the parent for layout params but not attached;
            // addView below attaches it.
            View row = LayoutInflater.from(payment.context).inflate(R.layout.row_bbps_param, payment.paramsContainer, false);
            TextInputLayout layout = (TextInputLayout) row.findViewById(R.id.tilCustom);
            EditText text = (TextInputEditText) row.findViewById(R.id.tietCustom);
            layout.setHint(param.name);
            // NUMERIC gives a number keyboard; ALPHANUMERIC and any other code give plain text.
            if (param.code.compareToIgnoreCase("NUMERIC") == 0) {
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (param.code.compareToIgnoreCase("ALPHANUMERIC") == 0) {
                text.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                text.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The parameter id goes in the layout's tag, so each entry in inputLayouts carries the
            // id of the parameter it collects.
            layout.setTag(Integer.valueOf(param.id));
            payment.inputLayouts.add(layout);
            payment.paramsContainer.addView(row);
        }
        // A MANDATORY fetch requirement, compared ignoring case, sets fetch mode, labels the
        // button Fetch and hides the amount field; any other value shows the amount and labels the
        // button Pay.
        if (handler.fragment.selectedBiller.fetchRequirement.compareToIgnoreCase("MANDATORY") == 0) {
            BillerPaymentFragment target = handler.fragment;
            target.isFetchMode = true;
            target.fetchButton.setText("Fetch");
            handler.fragment.amountLayout.setVisibility(View.GONE);
        } else {
            BillerPaymentFragment target = handler.fragment;
            target.isFetchMode = false;
            target.fetchButton.setText("Pay");
            handler.fragment.amountLayout.setVisibility(View.VISIBLE);
        }
        owner.dismiss();
    }

    public BillerItemClickListener(OperatorBottomSheet2 fragment) {
        this.fragment = fragment;
    }
}
