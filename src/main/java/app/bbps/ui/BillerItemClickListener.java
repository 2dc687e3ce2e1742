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
import app.bbps.listener.BillerSelectionCallback;
import app.bbps.model.Biller;
import app.bbps.model.BillerInfo;
import app.service.response.ItemClickSupport;

/**
 * Applies a biller picked from the list to the BillerPaymentFragment it belongs to. It rebuilds
 * the input fields for that biller, then calls f() on the sheet.
 */
public final class BillerItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final BillerFragment fragment;

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int position, View v) {
        BillerFragment owner = fragment;
        BillerSelectionCallback callback = owner.callback;
        BillerListAdapter adapter = owner.adapter;
        Biller biller;
        // A position past the end gives a null biller, and reading biller.name on the next lines
        // then throws. The callback must be a BillerSelectionHandler, or the cast fails.
        if (position >= adapter.billers.size()) {
            biller = null;
        } else {
            biller = adapter.billers.get(position);
        }
        BillerSelectionHandler handler = (BillerSelectionHandler) callback;
        handler.fragment.selectedBiller = biller;
        BillerPaymentFragment.billerNameText.setText(biller.name);
        // Only the biller with this exact id, compared after trimming and ignoring case, requires
        // a district and distributor choice.
        if (handler.fragment.selectedBiller.billerId.trim().compareToIgnoreCase("HPCL00000NAT01") == 0) {
            BillerPaymentFragment payment = handler.fragment;
            payment.districtRequired = true;
            payment.districtLayout.setVisibility(View.VISIBLE);
            handler.fragment.distributorLayout.setVisibility(View.VISIBLE);
        } else {
            BillerPaymentFragment payment = handler.fragment;
            payment.districtRequired = false;
            payment.districtLayout.setVisibility(View.GONE);
            handler.fragment.distributorLayout.setVisibility(View.GONE);
        }
        BillerPaymentFragment payment = handler.fragment;
        int billerKey = payment.selectedBiller.bbpsBillerId;
        // collect the input parameters belonging to the selected biller
        ArrayList<BillerInfo> params = new ArrayList<>();
        // Parameters are matched to the selected biller through billerKey. A biller with no
        // matching entries gets no input fields.
        for (int i = 0; i < payment.billerParams.size(); i++) {
            if (payment.billerParams.get(i).billerKey == billerKey) {
                params.add(payment.billerParams.get(i));
            }
        }
        // Old fields are cleared before new rows are added, so switching billers does not keep the
        // previous biller's inputs.
        payment.resetParamFields();
        payment.paramContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < params.size(); i++) {
            BillerInfo param = params.get(i);
            View row = LayoutInflater.from(payment.context).inflate(R.layout.row_bbps_param, payment.paramContainer, false);
            TextInputLayout layout = (TextInputLayout) row.findViewById(R.id.tilCustom);
            EditText text = (TextInputEditText) row.findViewById(R.id.tietCustom);
            layout.setHint(param.name);
            // Only NUMERIC gets a number keypad. ALPHANUMERIC and any other or unknown type fall
            // back to plain text.
            if (param.code.compareToIgnoreCase("NUMERIC") == 0) {
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (param.code.compareToIgnoreCase("ALPHANUMERIC") == 0) {
                text.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                text.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The parameter id is stored as the tag so each input can be matched to its parameter
            // later.
            layout.setTag(Integer.valueOf(param.id));
            payment.paramInputs.add(layout);
            payment.paramContainer.addView(row);
        }
        // When fetching is MANDATORY, the bill must be fetched before the amount is shown. Any
        // other value lets the user enter the amount and pay directly.
        if (handler.fragment.selectedBiller.fetchRequirement.compareToIgnoreCase("MANDATORY") == 0) {
            BillerPaymentFragment target = handler.fragment;
            target.fetchRequired = true;
            target.actionButton.setText("Fetch");
            handler.fragment.amountLayout.setVisibility(View.GONE);
        } else {
            BillerPaymentFragment target = handler.fragment;
            target.fetchRequired = false;
            target.actionButton.setText("Pay");
            handler.fragment.amountLayout.setVisibility(View.VISIBLE);
        }
        owner.f();
    }

    public BillerItemClickListener(BillerFragment fragment) {
        this.fragment = fragment;
    }
}
