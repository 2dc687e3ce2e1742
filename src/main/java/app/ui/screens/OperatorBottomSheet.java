/*
 * Bottom sheet that lists operators for the screen that opened it. The sheet's tag picks which
 * cached service list to load. With a cache hit, the JSON is parsed straight into the adapter's
 * list. With no cached list, a UrlRequestTask is posted to run after a 200 ms delay and receives
 * this sheet. The item-click listener and the search watcher also receive the sheet, which is why
 * its views and list are public fields.
 */
package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.JsonResponseParser;
import app.api.parse.RecyclerHelper;
import app.database.AppDataStore;
import app.model3.LineItem;
import app.ui.adapter.OperatorAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class OperatorBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = OperatorBottomSheet.class.getSimpleName();

    public Context context;
    public OperatorAdapter adapter;
    public RecyclerView operatorList;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    public ArrayList<LineItem> operators = new ArrayList<>();
    public EditText searchBox;
    public ShimmerFrameLayout shimmerLayout;
    public AppDataStore prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operator_bottom_sheet, container, false);
        // Context is captured before the adapter and AppDataStore are built, since both need it.
        context = getContext();

        adapter = new OperatorAdapter(context, operators);
        searchBox = view.findViewById(R.id.etSearch);
        operatorList = view.findViewById(R.id.rv_bottom_sheet_mobile_operator);
        shimmerLayout = view.findViewById(R.id.shimmer_lyt);
        operatorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        operatorList.setAdapter(adapter);

        // The click listener is given the sheet itself, so it can reach closeSheet and the fields.
        RecyclerHelper.attach(operatorList).onItemClickListener = new ItemClickListener3(this);

        Log.e(TAG, "initView: Operator");

        prefs = new AppDataStore(context);
        String cacheData = null;
        // Tags are compared by reference to pick the cached service
        if (getTag() == ComboPaymentFragment.TAG) {
            // Combo payment reads service id 21 and mobile recharge reads 23. Any other tag leaves
            // cacheData null and goes to the delayed request.
            cacheData = prefs.getCacheDataOnServiceId(21);
        } else if (getTag() == MobileRechargeFragment.TAG) {
            cacheData = prefs.getCacheDataOnServiceId(23);
        }

        // With a cache hit, the shimmer is hidden straight away and the list is shown.
        if (cacheData != null) {
            shimmerLayout.setVisibility(View.GONE);
            operatorList.setVisibility(View.VISIBLE);

            operators.clear();
            operators.addAll(JsonResponseParser.parseOperators(cacheData));
            Log.e(TAG, "Cache Data: " + operators);

            adapter.notifyDataSetChanged();
        } else {
            Log.e(TAG, "initView: Cache NULL");
            // The no-argument Handler binds to the current thread's looper, here the main thread,
            // so the task runs on the UI thread 200 ms later.
            new Handler().postDelayed(new UrlRequestTask(this), 200);
        }

        // The watcher is attached after the first fill, so the initial load does not trigger it.
        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        return view;
    }

    /** Closes the sheet once an operator is picked. */
    public void closeSheet() {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
