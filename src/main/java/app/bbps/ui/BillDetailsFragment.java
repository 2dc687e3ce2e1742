/*
 * Shows one bill's details. onViewCreated binds six text views and fills each one from a string
 * argument with a matching key, such as "BillNumber" or "DueDate". Values come only from the
 * arguments; nothing is loaded or edited here.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.agent.avnspay.app.R;

public class BillDetailsFragment extends Fragment {

    public TextView billNumber;
    public TextView billerName;
    public TextView billAmount;
    public TextView dueDate;
    public TextView billDate;
    public TextView billPeriod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_billing_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are bound before the arguments are read, since every setText below needs them.
        billNumber = view.findViewById(R.id.tvBillNumber);
        billerName = view.findViewById(R.id.tvBillerName);
        billAmount = view.findViewById(R.id.tvBillAmount);
        dueDate = view.findViewById(R.id.tvDueDate);
        billDate = view.findViewById(R.id.tvBillDate);
        billPeriod = view.findViewById(R.id.tvBillPeriod);

        Bundle bundle = getArguments();
        // Without arguments, every view keeps the text from the layout.
        if (bundle != null) {

            // Each key is checked on its own, so a missing key leaves only that view unchanged. A
            // key that is present with a null value clears the view, because TextView shows null
            // as empty text.
            if (bundle.containsKey("BillNumber")) {
                billNumber.setText(bundle.getString("BillNumber"));
            }
            if (bundle.containsKey("BillerName")) {
                billerName.setText(bundle.getString("BillerName"));
            }
            if (bundle.containsKey("BillAmount")) {
                billAmount.setText(bundle.getString("BillAmount"));
            }
            if (bundle.containsKey("DueDate")) {
                dueDate.setText(bundle.getString("DueDate"));
            }
            if (bundle.containsKey("BillDate")) {
                billDate.setText(bundle.getString("BillDate"));
            }
            if (bundle.containsKey("BillPeriod")) {
                billPeriod.setText(bundle.getString("BillPeriod"));
            }
        }
    }
}
