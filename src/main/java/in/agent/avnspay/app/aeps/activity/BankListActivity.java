/*
 * Shows a searchable list of banks, taken from a locally cached response when one exists and
 * otherwise requested from the all-banks endpoint. While loading, a shimmer placeholder is visible
 * and the list is hidden; the cache branch swaps them once parsing ends. The cache branch parses
 * the response inline into BankItem objects and binds a BankListAdapter. The network branch hands
 * the reply to BankResponseHandler. That handler, the search listener and the item-click listener
 * each receive this activity, whose public fields they can reach. If parsing fails or there is no
 * network, the activity finishes with RESULT_CANCELED.
 */
package in.agent.avnspay.app.aeps.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.bbps.util.BbpsUtils;
import app.aeps.adapter.BankListAdapter;
import app.aeps.api.ItemClickSupport;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.PreferenceStore;
import app.aeps.api.ResponseUtils;
import app.cache.ServiceCacheStore;
import app.aeps.complaint.callback.BankItemClickListener;
import app.aeps.complaint.callback.BankResponseHandler;
import app.aeps.complaint.callback.BankSearchListener;
import app.aeps.config.ApiUrls;
import app.model.BankItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListActivity extends AppCompatActivity {

    /**
     * Filled in JSON order from the cached array and passed whole to the adapter. It stays empty
     * on the network branch until a callback acts on it.
     */
    public List<BankItem> banks = new ArrayList<>();
    public RecyclerView recyclerView;
    public SearchView searchView;
    public BankListAdapter adapter;
    /**
     * The token and credential come from PreferenceStore and are sent as the bearer Authorization
     * and x-data-enc-cred headers. A null cachedResponse is what selects the network branch.
     */
    public String token, encryptedCredential, cachedResponse = null;
    public ShimmerFrameLayout shimmerLayout;
    public Context context;
    public ServiceCacheStore localCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        context = this;

        PreferenceStore preferenceStore = new PreferenceStore(this);
        token = preferenceStore.getUserToken();
        encryptedCredential = preferenceStore.getUserRandom();

        recyclerView = findViewById(R.id.myRecycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        app.util2.AppUtils.setupRecyclerView(recyclerView);
        // Kept hidden until data is bound, with the shimmer showing in its place.
        recyclerView.setVisibility(View.GONE);

        shimmerLayout = findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        localCache = new ServiceCacheStore(context);
        // Cached bank list response, if any
        cachedResponse = localCache.getRawData(42);
        // A non-null cache is parsed here synchronously, and no request is sent.
        if(cachedResponse!=null) {
            try {
                // The extracted payload must be a JSON object with an "action_data" array whose
                // entries hold bank_id, bank_name and bank_logo strings.
                String resp = ResponseUtils.getResponseData(cachedResponse);
                JSONObject object = new JSONObject(resp);
                JSONArray response = object.getJSONArray("action_data");
                for (int i = 0; i < response.length(); i++) {
                    // A per-entry catch. A missing key in one entry lands here, but finish() only
                    // schedules closing, so the loop and the adapter binding below still run for
                    // the remaining entries.
                    try {

                        JSONObject bankJson = response.getJSONObject(i);
                        String bankId = bankJson.getString("bank_id");
                        String bankName = bankJson.getString("bank_name");
                        String bankLogo = bankJson.getString("bank_logo");
                        // The constructor takes name first, then id and logo. For example,
                        // {"bank_id":"12","bank_name":"A Bank","bank_logo":"a.png"} becomes
                        // BankItem("A Bank","12","a.png").
                        banks.add(new BankItem(bankName, bankId, bankLogo));
                    } catch (JSONException e) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        e.printStackTrace();
                        new Intent().putExtra("message", getResources().getString(R.string.something_wrong));
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
                // The adapter is built once, after the loop, over the full list.
                adapter = new BankListAdapter(this, banks);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The isShimmerStarted guard makes the shimmer-to-list swap happen only once, even
                // if the per-entry catch already did it.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            Log.e("BankListActivity", "initView: Cache NULL");
            try {
                HashMap<String, String> mRequestHeader = new HashMap<>();
                mRequestHeader.put("Authorization", "Bearer " + token);
                mRequestHeader.put("x-data-enc-cred",encryptedCredential);

                // A GET request, so the body map stays empty.
                HashMap<String, String> mRequestBody = new HashMap<>();

                String mURL = ApiUrls.allBanksUrl;

                Log.e("BankListActivity", "mURL: " + mURL);
                // When offline, the activity closes at once without stopping the shimmer or
                // sending any request.
                if (BbpsUtils.isNetworkAvailable(context)) {
                    // onCreate does not wait for the reply here. It goes on to set up search and
                    // item clicks, and the result goes to BankResponseHandler.
                    JsonRequestSender.sendJsonRequest(context, mURL, Request.Method.GET, "", mRequestBody, mRequestHeader, new BankResponseHandler(this));
                } else {
                    new Intent().putExtra("message", getResources().getString(R.string.no_internet));
                    setResult(RESULT_CANCELED);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                new Intent().putExtra("message", getResources().getString(R.string.something_wrong));
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        // Search implementation
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.mSearch);
        // Searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Removes the default width cap so the search field can stretch across its parent.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        // The view is expanded rather than shown as an icon, then focus is cleared and requested
        // again from touch.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new BankSearchListener(this));

        // Row clicks are routed through ItemClickSupport to a BankItemClickListener holding this
        // activity.
        ItemClickSupport.from(recyclerView).itemClickCallback = new BankItemClickListener(this);
    }
}
