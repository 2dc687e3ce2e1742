/*
 * Shows a searchable list of WalletItem entries passed in the DataList extra. onCreate hides the
 * RecyclerView behind a shimmer placeholder and posts a WalletListLoader to run after 400 ms.
 * Search text goes to WalletSearchListener and item taps go to WalletItemClickListener. Each of
 * these is built with the activity itself, which keeps its list, views and adapter in public
 * fields.
 */
package in.agent.avnspay.app.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ui.adapter.BankListAdapter2;
import app.listeners.WalletItemClickListener;
import app.listeners.WalletListLoader;
import app.listeners.WalletSearchListener;
import app.model3.WalletItem;
import app.util2.AppUtils;
import app.api.parse.RecyclerHelper;

import in.agent.avnspay.app.R;


import java.util.ArrayList;

public class WalletListScreen extends AppCompatActivity {

    /**
     * Starts empty and is replaced only when the DataList extra is present.
     */
    public ArrayList<WalletItem> walletList = new ArrayList<>();
    public RecyclerView recyclerView;
    public Context context;

    public ShimmerFrameLayout shimmerLayout;
    public BankListAdapter2 adapter;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet_list_screen);
        context = WalletListScreen.this;
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            if (ext.containsKey("DataList")) {
                walletList = ext.getParcelableArrayList("DataList");
            }
        }
        recyclerView = (RecyclerView) findViewById(R.id.myRecycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.prepareRecyclerView(recyclerView);

        // The list stays hidden and the shimmer shows while the loader is pending; the 400 ms
        // delay is counted from this postDelayed call.
        recyclerView.setVisibility(View.GONE);
        shimmerLayout = findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.prepareShimmer(shimmerLayout).postDelayed(new WalletListLoader(this), 400);

        AppUtils.toggleKeyboard(this);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.mSearch);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // setIconified(false) opens the search field at once despite iconifiedByDefault;
        // clearFocus then requestFocusFromTouch moves focus again.
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new WalletSearchListener(this));

        // addTo returns a helper for this RecyclerView, and its onItemClickListener field receives
        // the click handler.
        RecyclerHelper.addTo(recyclerView).onItemClickListener = new WalletItemClickListener(this);
    }

}
