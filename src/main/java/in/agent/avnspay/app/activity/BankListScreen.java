/*
 * Shows a searchable list of banks that the caller passes in through the DataList extra. It starts
 * with a shimmer placeholder visible while the list stays hidden. Populating, filtering and
 * selection are handed to a posted runnable, a query listener and a click listener, each given
 * this activity.
 */
package in.agent.avnspay.app.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.util2.AppUtils;

import app.listeners.BankListRefreshRunnable;
import app.listeners.BankListSearchListener;
import app.listeners.BankSelectListener;
import app.ui.adapter.BankListAdapter3;
import app.model3.BankItem;
import app.api.parse.RecyclerHelper;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class BankListScreen extends AppCompatActivity {

    public Context context;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Starts empty, so without a DataList extra the screen works on an empty list. When the key is
     * present, the list is replaced by the bundle's parcelable list.
     */
    public ArrayList<BankItem> bankList = new ArrayList<>();
    public BankListAdapter3 bankAdapter;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list_screen);
        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("DataList")) {
                bankList = extras.getParcelableArrayList("DataList");
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.myRecycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppUtils.setupRecyclerView(recyclerView);
        // The list is hidden and the shimmer shown here, and nothing in onCreate reverses that.
        recyclerView.setVisibility(View.GONE);

        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.postTargetOf(shimmerLayout)
                .postDelayed(new BankListRefreshRunnable(BankListScreen.this), 0);

        AppUtils.toggleKeyboard(BankListScreen.this);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.mSearch);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // MAX_VALUE removes the width cap, so the expanded field can span its parent.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Calling setIconifiedByDefault(true) and then setIconified(false) opens the field
        // expanded. clearFocus followed by requestFocusFromTouch then moves focus back to it in
        // touch mode.
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new BankListSearchListener(this));

        RecyclerHelper.attach(recyclerView).onItemClickListener = new BankSelectListener(this);
    }
}
