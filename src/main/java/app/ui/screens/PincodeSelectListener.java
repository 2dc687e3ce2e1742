/*
 * Applies a pincode chosen from a list dialog to the business-details form. The chosen entry's
 * label fills the pincode input with the cursor at its end and the field shows a done icon. The
 * fragment records that the pincode is filled and stores the entry's id as text, and then the
 * dialog is dismissed.
 */
package app.ui.screens;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.SortableItem;
import app.ui.adapter.PincodeAdapter;

public class PincodeSelectListener implements PincodeAdapter.OnPincodeSelectedListener {
   public final BusinessDetailsFragment owner;
   /**
    * Raw list whose elements are cast to SortableItem when read. The selected position indexes it
    * directly, so its order must match the list the user picked from.
    */
   public final ArrayList pincodes;

   @Override
   public void onPincodeSelected(int position) {
      AppUtils.logValue(AppUtils.newBuilder("Pincode onItemClick: "), ((SortableItem) this.pincodes.get(position)).label, "REGISTRATION");
      // Input type is plain text, and the filter allows up to 40 characters, so a full pincode
      // label fits where a shorter numeric limit would not.
      this.owner.pinCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
      this.owner.pinCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
      this.owner.pinCodeInput.setText(((SortableItem) this.pincodes.get(position)).label);
      TextInputEditText pinCodeInput = this.owner.pinCodeInput;
      // Puts the cursor after the label just set, for example at offset 6 for a six-character
      // label.
      pinCodeInput.setSelection(pinCodeInput.getText().length());
      TextInputLayout pinCodeLayout = this.owner.pinCodeLayout;
      Context activity = this.owner.getActivity();
      pinCodeLayout.setEndIconDrawable(activity.getDrawable(R.drawable.ic_done));
      this.owner.pincodeFilled = true;
      // The id is a boxed Long, and longValue unboxes it, so a null id throws here before the
      // dialog is dismissed.
      this.owner.userId = Long.toString(((SortableItem) this.pincodes.get(position)).id.longValue());
      this.owner.pincodeDialog.dismiss();
   }

   public PincodeSelectListener(BusinessDetailsFragment owner, ArrayList pincodes) {
      this.owner = owner;
      this.pincodes = pincodes;
   }
}
