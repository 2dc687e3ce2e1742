/*
 * Applies a pincode chosen from the popup list to ContactDetailsFragment. It switches the pincode
 * field to plain text with a 40-character limit, writes the chosen item's label, shows a done
 * icon, records the choice and closes the popup. The position comes from the adapter and indexes
 * into the pincodes list passed here, so both must hold the same items in the same order.
 */
package app.ui.screens;

import android.text.InputFilter;
import android.text.InputType;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.SortableItem;
import app.ui.adapter.PincodeAdapter;
import app.util2.AppUtils;

/* Listener to be invoked on selecting an item from the pincode list */
public class PincodeSelectListener2 implements PincodeAdapter.OnPincodeSelectedListener {
    public final ContactDetailsFragment fragment;
    /**
     * A raw list whose elements are cast to SortableItem on each use; an element of any other type
     * throws ClassCastException on selection.
     */
    public final ArrayList pincodes;

    public PincodeSelectListener2(ContactDetailsFragment fragment, ArrayList pincodes) {
        this.fragment = fragment;
        this.pincodes = pincodes;
    }

    @Override
    public void onPincodeSelected(int position) {
        AppUtils.appendAndLog(AppUtils.newLogBuilder("Pincode onItemClick: "), ((SortableItem) pincodes.get(position)).label, "REGISTRATION");
        fragment.pincodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // The filter is set before setText, and input filters also apply to setText, so a label
        // longer than 40 characters is cut to 40.
        fragment.pincodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        fragment.pincodeEdit.setText(((SortableItem) pincodes.get(position)).label);
        fragment.pincodeEdit.setSelection(fragment.pincodeEdit.getText().length());

        fragment.pincodeLayout.setEndIconDrawable(fragment.getActivity().getDrawable(R.drawable.ic_done));

        fragment.isPincodeChecked = true;
        // selectedPincode keeps the item's numeric id as a decimal string, not the label shown in
        // the field. isPincodeChecked records that a choice was made from the list.
        fragment.selectedPincode = Long.toString(((SortableItem) pincodes.get(position)).id.longValue());

        fragment.pincodePopup.dismiss();
    }
}
