/*
 * Applies a pincode chosen from the popup list to the owner's pincode field. The item's label
 * becomes the field text, its id becomes userId, and the popup is then dismissed.
 */
package app.ui.screens;

import android.text.InputFilter;
import android.text.InputType;

import app.util2.AppUtils;
import app.model3.SortableItem;
import app.ui.adapter.PincodeAdapter;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ItemSelectListener2 implements PincodeAdapter.OnPincodeSelectedListener {
    public final PersonalDetailsFragment host;
    /**
     * A raw list indexed by the adapter position; each entry is cast to SortableItem when it is
     * read.
     */
    public final ArrayList items;

    public ItemSelectListener2(PersonalDetailsFragment f, ArrayList i) {
        this.host = f;
        this.items = i;
    }

    @Override
    public void onPincodeSelected(int position) {

        AppUtils.logMessage(AppUtils.messageBuilder("Pincode onItemClick: "), ((SortableItem) items.get(position)).label, host.logTag);

        host.pinCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // The filters are replaced before setText because TextView also applies its InputFilters
        // to setText. With the new filter, labels of up to 40 characters fit.
        host.pinCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        host.pinCodeEdit.setText(((SortableItem) items.get(position)).label);
        host.pinCodeEdit.setSelection(host.pinCodeEdit.getText().length());

        host.pinCodeLayout.setEndIconDrawable(host.getActivity().getDrawable(R.drawable.ic_done));
        host.formInitialized = true;
        host.userId = Long.toString(((SortableItem) items.get(position)).id);

        host.pincodePopup.dismiss();
    }
}
