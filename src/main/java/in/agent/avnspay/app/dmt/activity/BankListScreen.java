/*
 * Shows a searchable list of banks in a RecyclerView, with a shimmer placeholder while the data is
 * not yet in place. onCreate first reads the cached row for service 51 from the local SQLite cache
 * and uses it only if it is fresh; if it is not, it sends an authenticated GET to the bank list
 * endpoint and hands the response to BankListResponseCallback. If there is no network, or building
 * the request throws, the screen finishes with RESULT_CANCELED and a "message" extra. Search text
 * changes and item taps go to listener objects that are given this activity.
 */
package in.agent.avnspay.app.dmt.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.cache2.CacheStore;
import app.dmt.adapter.BankListAdapter;
import app.dmt.complaint.BankListItemClickListener;
import app.dmt.complaint.BankListResponseCallback;
import app.dmt.complaint.BankSearchListener;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.BankItem;
import app.model2.TimedValue;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.api.parse.RecyclerHelper;
import app.service.response2.ServiceResponseParser;
import app.service.response2.SessionManager;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BankListScreen extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and passed to the cache store, the adapter and the API
     * client.
     */
    public Context context;
    public BankListAdapter adapter;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;
    public CacheStore cacheStore;
    /**
     * Replaced, not refilled, when the cache is parsed, so any earlier reference to this list
     * stops tracking the adapter's data.
     */
    public ArrayList<BankItem> banks = new ArrayList<>();
    /**
     * Holds the raw cached text only when a fresh row was found; otherwise it stays null and the
     * network path runs.
     */
    public String cachedData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list_screen);
        context = this;
        recyclerView = findViewById(R.id.myRecycler);
        // The list's own size does not change with its content, so the RecyclerView can skip a
        // layout pass when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        AppUtils.styleRecyclerView(recyclerView);

        // The list stays hidden and the shimmer runs until a path below swaps them.
        recyclerView.setVisibility(View.GONE);
        shimmerLayout = findViewById(R.id.aeps_shimmer_lyt);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        cacheStore = new CacheStore(context);
        // The writable database is kept on cacheStore.database so it can be closed once the cursor
        // is done.
        Cursor cursor = (cacheStore.database = cacheStore.dbHelper.getWritableDatabase())
                .query("AppCacheData", cacheStore.columns, "ServiceID = 51", null, null, null, null);
        String cacheValue = null;
        if (cursor != null) {
            Log.e("SQLiteFetcher", "getCacheDataOnServiceId: Cursor Not Null");
            if (cursor.getCount() > 0) {
                Log.e("SQLiteFetcher", "getCacheDataOnServiceId: Count Not Zero");
                cursor.moveToFirst();
                TimedValue cacheData = null;
                // Each pass overwrites cacheData, so when several rows match, only the last row's
                // value and timestamp are kept.
                while (!cursor.isAfterLast()) {
                    cacheData = new TimedValue();
                    int serviceIdIndex = cursor.getColumnIndex("ServiceID");
                    int rawDataIndex = cursor.getColumnIndex("RawData");
                    int timestampIndex = cursor.getColumnIndex("DataTimestamp");
                    // The service id is read but not used; the query's selection has already
                    // filtered on it.
                    cursor.getInt(serviceIdIndex);
                    cacheData.value = cursor.getString(rawDataIndex);
                    cacheData.timestamp = cursor.getLong(timestampIndex);
                    cursor.moveToNext();
                }
                if (cacheData != null) {
                    Log.e("SQLiteFetcher", "getCacheDataOnServiceId: CacheData Not Null");
                    // cached bank list is only used while it is younger than one day
                    if (System.currentTimeMillis() - cacheData.timestamp < 86400000L) {
                        cacheValue = cacheData.value;
                    }
                }
            }
        }
        cursor.close();
        cacheStore.database.close();
        cachedData = cacheValue;

        if (cacheValue != null) {
            try {
                banks.clear();
                // parseBankList returns a new list, so clearing the old one only empties the list
                // being dropped.
                banks = ServiceResponseParser.parseBankList(cachedData);
                adapter = new BankListAdapter(context, banks);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The shimmer was started earlier in onCreate, so on this path the swap to the
                // list always happens.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("BankListActivity", "initView: Cache NULL");
            try {
                // A SessionManager is built with this context before the static token getter is
                // called; the instance itself is not kept.
                new SessionManager(context);
                HashMap<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                HashMap<String, String> params = new HashMap<>();
                String mURL = ApiEndpoints.banksUrl;
                Log.e("BankListActivity", "mURL: " + mURL);

                if (RequestPayloads.isNetworkConnected(context)) {
                    // GET with an empty body and no parameters; the result goes to a callback
                    // built around this activity.
                    ApiClient.sendRequest(context, mURL, Request.Method.GET,
                            "", params, header,
                            new BankListResponseCallback(this));
                } else {
                    // Without a connection, the caller gets RESULT_CANCELED and the localized
                    // no-internet text under "message".
                    Intent intent = new Intent();
                    intent.putExtra("message", getResources().getString(R.string.no_internet));
                    setResult(AppCompatActivity.RESULT_CANCELED, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The placeholder is cleared before finishing, so the screen does not keep
                // animating while it closes.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                Intent intent = new Intent();
                intent.putExtra("message", getResources().getString(R.string.something_wrong));
                setResult(AppCompatActivity.RESULT_CANCELED, intent);
                finish();
            }
        }

        // toggle the soft keyboard for the search view
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS is passed as the hide flag, and the show flag is 0.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);

        searchView = findViewById(R.id.mSearch);
        // The search configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Iconified by default, yet set to expanded at once, so the search field shows open; focus
        // is then cleared and requested again by touch.
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        // listening to search query text change
        searchView.setOnQueryTextListener(new BankSearchListener(this));

        // attach returns a helper for this RecyclerView, and item taps are routed through its
        // itemClickListener field.
        RecyclerHelper.attach(recyclerView).itemClickListener = new BankListItemClickListener(this);
    }
}
