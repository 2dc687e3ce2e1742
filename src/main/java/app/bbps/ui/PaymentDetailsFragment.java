/*
 * Shows a convenience fee and a payment mode passed in as fragment arguments. The views are looked
 * up in onViewCreated, once the layout inflated in onCreateView exists.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.agent.avnspay.app.R;

public class PaymentDetailsFragment extends Fragment {

    public TextView tvFees;
    public TextView tvMode;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        tvFees = view.findViewById(R.id.tvConvenienceFees);
        tvMode = view.findViewById(R.id.tvPaymentMode);

        // Each value is set only when its key is present, so a missing key or missing arguments
        // leave the layout's own text in place; a key holding null sets empty text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("ConvenienceFees")) {
                String fees = bundle.getString("ConvenienceFees");
                tvFees.setText(fees);
            }

            if (bundle.containsKey("PaymentMode")) {
                String mode = bundle.getString("PaymentMode");
                tvMode.setText(mode);
            }
        }

    }
}
