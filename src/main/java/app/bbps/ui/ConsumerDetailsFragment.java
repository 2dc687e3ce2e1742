/*
 * Shows the category, customer name and customer number passed in as string arguments. Views are
 * looked up in onViewCreated, after onCreateView has inflated the layout. Each text is set only
 * when its key is present, so a missing key keeps the layout's own text.
 */
package app.bbps.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.agent.avnspay.app.R;

public class ConsumerDetailsFragment extends Fragment {
    /**
     * Bound in onViewCreated; null before that.
     */
    public TextView categoryText, customerNameText, customerNumberText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_consumer_details, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        categoryText = v.findViewById(R.id.tvCategory);
        customerNameText = v.findViewById(R.id.tvCustomerName);
        customerNumberText = v.findViewById(R.id.tvCustomerNo);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("Category")) {
                // getString gives null for a key that holds a non-string value, which clears the
                // view.
                categoryText.setText(args.getString("Category"));
            }
            if (args.containsKey("CustomerName")) {
                customerNameText.setText(args.getString("CustomerName"));
            }
            if (args.containsKey("CustomerNumber")) {
                customerNumberText.setText(args.getString("CustomerNumber"));
            }

        }
    }
}
