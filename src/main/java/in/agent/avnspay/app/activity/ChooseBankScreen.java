/*
 * Loads the bank list from the server for selection, showing a running shimmer while the list view
 * is hidden. onCreate sends one GET to ApiUrls.allBanksUrl with a bearer token and hands the
 * response to a callback that receives this activity. Search queries and item taps also go to
 * listeners given the activity.
 */
package in.agent.avnspay.app.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.util2.AppUtils;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.parse.RecyclerHelper;
import app.api.urls.ApiUrls;
import app.listeners.ChooseBankResponseCallback;
import app.listeners.ChooseBankSearchListener;
import app.listeners.ChooseBankSelectListener;
import app.model3.Bank;
import app.ui.adapter.BankListAdapter;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseBankScreen extends AppCompatActivity {

    public Context context;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Starts as an empty list and is not filled in onCreate; bankAdapter is also left unassigned
     * there.
     */
    public List<Bank> banks = new ArrayList<>();
    public BankListAdapter bankAdapter;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_screen);
        context = this;

        recyclerView = (RecyclerView) findViewById(R.id.rvBankList);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setVisibility(View.GONE);

        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        try {
            // An instance is created with this context before the static getUserToken call reads
            // the token.
            new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            // The header value is "Bearer " followed by the token. If the token is null, string
            // concatenation yields "Bearer null".
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.allBanksUrl;
            Log.e("BankListActivity", "mURL: " + mURL);
            // The empty string and GET are passed as given, with no query parameters; only the
            // bearer header is sent.
            ApiRequester.request(context, mURL, Request.Method.GET, "",
                    params, headers, new ChooseBankResponseCallback(ChooseBankScreen.this));
        } catch (Exception e) {
            // Reached only if building or starting the request throws before ApiRequester.request
            // returns; anything that fails later is not caught by this block.
            e.printStackTrace();

            // Swaps the placeholder for the list view, which has no adapter set in onCreate, so
            // the screen shows an empty list instead of the shimmer.
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Same search view setup as the bank list screen: expanded on open, unlimited width and
        // focus re-requested in touch mode.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.mSearch);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new ChooseBankSearchListener(ChooseBankScreen.this));

        RecyclerHelper.attach(recyclerView).onItemClickListener = new ChooseBankSelectListener(ChooseBankScreen.this);
    }
}
