/*
 * Bottom sheet that lists four fixed deposit modes in a RecyclerView. A click on a row goes to a
 * ProductItemClickListener bound to this sheet. The marker listener comes from the constructor, or
 * else from a parent fragment that is an ActionOwner. A delayed ViewSwitchRunnable starts after
 * the shimmer layout has been found.
 */
package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.api.parse.RecyclerHelper;
import app.callback.MarkerListener;
import app.model3.BankInfo;
import app.ui.adapter.MobileCircleAdapter;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class DepositModeBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public Context context;
    public MarkerListener listener;
    public RecyclerView recyclerView;
    public MobileCircleAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public ArrayList<BankInfo> items = new ArrayList<>();

    /**
     * With this constructor, listener stays null until onCreateView looks for it on the parent
     * fragment.
     */
    public DepositModeBottomSheet() {
    }

    public DepositModeBottomSheet(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL is applied with DialogStyle before the view is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_mode_bottom_sheet, container, false);
        context = getContext();
        // The parent's markerListener is used only when no listener was passed in and the parent
        // fragment is an ActionOwner; otherwise listener keeps its value, which may be null.
        if (listener == null && getParentFragment() instanceof ActionOwner) {
            listener = ((ActionOwner) getParentFragment()).markerListener;
        }

        // Cleared first because the list is a field, so if the view is created again on the same
        // instance the four modes are not added twice.
        items.clear();
        BankInfo neft = new BankInfo();
        // Each mode keeps its code from "1" to "4" in second and the same label in both first and
        // third; the list order matches the codes.
        neft.second = "1";
        neft.first = "NEFT/RTGS";
        neft.third = "NEFT/RTGS";

        BankInfo imps = new BankInfo();
        imps.second = "2";
        imps.first = "IMPS";
        imps.third = "IMPS";

        BankInfo cash = new BankInfo();
        cash.second = "3";
        cash.first = "Cash";
        cash.third = "Cash";

        BankInfo cheque = new BankInfo();
        cheque.second = "4";
        cheque.first = "Cheque";
        cheque.third = "Cheque";

        items.add(neft);
        items.add(imps);
        items.add(cash);
        items.add(cheque);

        adapter = new MobileCircleAdapter(context, items);
        recyclerView = view.findViewById(R.id.rv_bottom_sheet_mobile_circle);
        AppUtils.setupRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
        // Row clicks go to a ProductItemClickListener that holds this sheet, so it can reach the
        // sheet's items and listener.
        RecyclerHelper.addTo(recyclerView).itemClickListener = new ProductItemClickListener(this);

        // shimmerLayout must be set before the runnable below is posted, because
        // ViewSwitchRunnable gets this sheet 400 ms later.
        shimmerLayout = view.findViewById(R.id.shimmer_lyt);
        new Handler().postDelayed(new ViewSwitchRunnable(this), 400);

        return view;
    }

    /**
     * Adds nothing to the base dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
