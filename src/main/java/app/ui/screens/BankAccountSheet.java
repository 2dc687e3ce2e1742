/*
 * Bottom sheet that lists a customer's bank accounts, with a search box, a loading shimmer and an
 * error panel. onAttach stores the context, onCreateView inflates the layout, and onViewCreated
 * wires the views and shows only the shimmer. It then posts a LoadDataRunnable 150 ms later to
 * fill the list. Search typing, touches, editor actions, scrolling and item clicks go to helper
 * classes. Each helper is given this sheet and works through its public fields. The callback comes
 * from the constructor or, failing that, from a parent ActionOwner.
 */
package app.ui.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AccountDetailsAdapter;
import app.callback.TagListener;
import app.model3.CustomerInfo;
import app.api.parse.RecyclerHelper;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;

import java.util.ArrayList;

public class BankAccountSheet extends BottomSheetDialogFragment {

    public static final String TAG = BankAccountSheet.class.getSimpleName();

    /**
     * historyAdapter is created from this list object in onViewCreated.
     */
    public ArrayList<CustomerInfo> items=new ArrayList<>();
    public Context context;
    public AccountDetailsAdapter historyAdapter;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView historyList;
    public EditText searchView;
    public TagListener callback;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle,errorSubTitle;

    /**
     * Used when the framework rebuilds the sheet; onViewCreated then takes the callback from the
     * parent ActionOwner.
     */
    public BankAccountSheet() {
    }

    /**
     * A callback passed here is kept even inside an ActionOwner parent, because onViewCreated only
     * looks up the parent while callback is null.
     */
    public BankAccountSheet(TagListener callback) {
        this.callback=callback;
    }

    /**
     * Only fills the error panel's image, title and subtitle and leaves visibility alone, so
     * callers must show errorLayout themselves. It needs context and the error views, so call it
     * only after onAttach and onViewCreated have run.
     */
    public final void showError(Drawable errorDrawable, String title, String subTitle){
        Glide.with(context).load(errorDrawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onViewCreated runs, which builds the adapter and the Glide requests in
        // showError from it.
        this.context=context;

        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_bank_account_bottom_sheet,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If no callback was given and the parent is not an ActionOwner, callback stays null for
        // the helpers that read it.
        if (callback == null && getParentFragment() instanceof ActionOwner) {
            callback = ((ActionOwner) getParentFragment()).tagListener;
        }
        errorLayout=view.findViewById(R.id.ll_error);
        errorImage=errorLayout.findViewById(R.id.imgError);
        errorTitle=errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle=errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout=view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.startShimmer();

        searchView=view.findViewById(R.id.aeps_transaction_search_view);


        searchView.setTextIsSelectable( false );
        // The watcher, touch listener and editor-action listener each receive this sheet rather
        // than single views, so they reach searchView, the list and the adapter through its
        // fields.
        searchView.addTextChangedListener(new ClearIconWatcher2(this));
        searchView.setOnTouchListener(new ClearFilterTouchListener(this));
        searchView.setOnEditorActionListener(new BankAccountSearchListener(this));

        historyList=view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);

        layoutManager =AppUtils.createLayoutManager(historyList,20, 1,false);
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        historyAdapter=new AccountDetailsAdapter(context,items);
        historyList.setAdapter(historyAdapter);

        // Starting state: the error panel and list are hidden and only the shimmer is visible
        // until the delayed load changes them.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);


        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The load is posted 150 ms later on the view returned by getDelayView, so the shimmer can
        // appear before the data work starts.
        AppUtils.getDelayView(shimmerLayout).postDelayed(new LoadDataRunnable(this),150);

        historyList.addOnScrollListener(new RecyclerScrollListener(this));

        // Item clicks go to PlanClickListener, which is given this sheet so it can read items and
        // the callback from it.
        RecyclerHelper.attachTo(historyList).onItemClickListener = new PlanClickListener(this);

    }
}
