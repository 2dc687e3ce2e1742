/*
 * Shows a searchable list of the districts passed in the DataList argument and reports the chosen
 * one through a parent picker. After inflation, two tasks posted 400 ms later hide the shimmer and
 * swap in a fresh adapter over the same items. Row clicks go to OperatorItemClickListener and
 * typing goes to SearchTextWatcher3. Both read the adapter field when they run, so they follow the
 * swapped adapter.
 */
package app.bbps.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.bbps.adapter.ItemListAdapter;
import app.bbps.model.StateItem;
import app.service.response.ItemClickSupport;
import app.util2.AppUtils;
import app.util.Flag;

/**
 * Searchable district list picker shown when selecting a district for LPG bill payment.
 */
public class DistrictBottomSheet extends BottomSheetDialogFragment {

   public ShimmerFrameLayout shimmerLayout;
   public EditText searchInput;
   public RecyclerView recyclerView;

   public ItemListAdapter adapter;
   public Context context;
   /**
    * Replaced by the DataList argument when one is present; otherwise it stays an empty list.
    */
   public ArrayList<StateItem> items = new ArrayList<>();

   /**
    * Null when the sheet was built with the no-argument constructor; in that case it is filled
    * from the parent fragment in onCreateView.
    */
   public Flag parentPicker;

   // Callback notified when a district is picked
   public DistrictBottomSheet(Flag parentPicker) {
      this.parentPicker = parentPicker;
   }

   /**
    * The no-argument constructor lets the framework re-create the sheet, which then has no picker
    * until onCreateView.
    */
   public DistrictBottomSheet() {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(STYLE_NORMAL, R.style.DialogStyle);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_district_bottom_sheet, container, false);

      // Kept so that SetAdapterTask can build its replacement adapter with the same context.
      context = getContext();

      Bundle bundle = getArguments();
      if (bundle != null) {
         if (bundle.containsKey("DataList")) {
            items = bundle.getParcelableArrayList("DataList");
         }
      }

      adapter = new ItemListAdapter(context, items);

      searchInput = (EditText) rootView.findViewById(R.id.etSearch);
      shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_lyt);

      recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_bottom_sheet_mobile_operator);
      AppUtils.setupRecyclerView(recyclerView);

      // inject the adapter into the recyclerview
      recyclerView.setAdapter(adapter);

      // A sheet re-created after rotation has no picker, so it takes the one its parent holds.
      if (parentPicker == null && getParentFragment() instanceof BillerPaymentFragment) {
         parentPicker = ((BillerPaymentFragment) getParentFragment()).districtPicker;
      }

      // The click handler reads parentPicker at click time, so the parent lookup just above must
      // run before any click.
      ItemClickSupport.from(recyclerView).listener = new OperatorItemClickListener(this);

      try {
         // Posted 400 ms ahead on the main thread's Handler. SetAdapterTask also hides the
         // shimmer, so whichever of the two tasks runs first does the hiding, and the other finds
         // the shimmer already stopped.
         new Handler().postDelayed(new SetAdapterTask(this), 400);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // filter the adapter with the text input
      searchInput.addTextChangedListener(new SearchTextWatcher3(this));

      // hide the shimmer layout and show the recyclerview
      new Handler().postDelayed(new DistrictShimmerHide(this), 400);

      return rootView;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
   }
}
