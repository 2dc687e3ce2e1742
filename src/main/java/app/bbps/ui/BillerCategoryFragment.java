/*
 * Shows biller categories in a three-column grid, loading them from a local cache or else from the
 * network. onCreateView binds the adapter to the shared categories list and shows a shimmer
 * placeholder. 100 ms later it either parses the cached JSON or calls getCategoryList. The network
 * reply goes to CategoryResponseHandler, which fills the same list and stores the raw reply in the
 * cache. Tapping a category opens BillerPaymentFragment through the navigator held by the base
 * class.
 */
package app.bbps.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.util2.AppUtils;
import app.bbps.adapter.BillerAdapter;
import app.bbps.cache.BillCache;
import app.bbps.endpoints.BbpsUrls;
import app.bbps.model.DistrictItem;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;
import app.service.response.ItemClickSupport;
import app.service.response.ServiceResponseParser;
import app.service.response.SpacingItemDecoration;

public class BillerCategoryFragment extends BillerBaseFragment {
    public String logTag = BillerCategoryFragment.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;

    public BillerAdapter adapter;
    /**
     * Shared with the adapter and with CategoryResponseHandler. It is only cleared and refilled in
     * place, never replaced, so the adapter keeps seeing the same list.
     */
    public ArrayList<Object> categories = new ArrayList<>();

    public BillCache dbHelper;
    /**
     * Raw JSON read from the cache; null means nothing is cached, and the network request is made
     * instead.
     */
    public String cachedJson = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choose_bill_service, container, false);
        context = getActivity();

        recyclerView = v.findViewById(R.id.rvQuickActions);
        shimmerLayout = v.findViewById(R.id.category_shimmer);
        shimmerLayout.startShimmer();
        recyclerView.setHasFixedSize(true);
        GridLayoutManager spanCount = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(spanCount);
        AppUtils.setupRecyclerView(recyclerView);
        SpacingItemDecoration decoration = new SpacingItemDecoration(4, 4);
        recyclerView.addItemDecoration(decoration);
        adapter = new BillerAdapter(context, categories);
        recyclerView.setAdapter(adapter);
        // Passes the tapped category to the payment screen under the key Category; the cast means
        // every entry must be a DistrictItem.
        ItemClickSupport.from(recyclerView).listener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                BillerPaymentFragment detailFragment = new BillerPaymentFragment();
                Bundle args = new Bundle();
                args.putParcelable("Category", (DistrictItem) categories.get(position));
                detailFragment.setArguments(args);
                navigator.navigate(detailFragment);
            }
        };

        // The grid stays hidden behind the shimmer until data arrives from the cache or the
        // network.
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        dbHelper = new BillCache(context);
        // cached biller categories are stored under service id 31
        cachedJson = dbHelper.getCacheDataOnServiceId(31);

        // The cache branch or the network call runs 100 ms after the view is created, on the
        // thread that built the Handler.
        new android.os.Handler().postDelayed(() -> {
            if (cachedJson != null) {
                // Views switch only while the shimmer is running; if it was already stopped,
                // visibility is left as it is.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                categories.clear();
                // The cached text goes through the same parser as a fresh network reply.
                categories.addAll(ServiceResponseParser.parseBillerCategories(cachedJson.toString().trim()));
                StringBuilder builder = AppUtils.builderOf("BillerCategories : ");
                AppUtils.appendSizeAndLog(categories, builder, logTag);
                // Every category gets the same icon, and colors rotate through six pairs by index:
                // index 7 gives 7 % 6 = 1, so it gets the second pair, the same as index 1.
                for (int i = 0; i < categories.size(); i++) {
                    ((DistrictItem) categories.get(i)).iconRes = R.drawable.ic_light_bulb;
                    if (i % 6 == 0) {
                        ((DistrictItem) categories.get(i)).color = "#FDA058";
                        ((DistrictItem) categories.get(i)).lightColor = "#FFF1DD";
                    } else if (i % 6 == 1) {
                        ((DistrictItem) categories.get(i)).color = "#B958FA";
                        ((DistrictItem) categories.get(i)).lightColor = "#F1DBFF";
                    } else if (i % 6 == 2) {
                        ((DistrictItem) categories.get(i)).color = "#628EF6";
                        ((DistrictItem) categories.get(i)).lightColor = "#B7D0FF";
                    } else if (i % 6 == 3) {
                        ((DistrictItem) categories.get(i)).color = "#4CC2AF";
                        ((DistrictItem) categories.get(i)).lightColor = "#B5F2E8";
                    } else if (i % 6 == 4) {
                        ((DistrictItem) categories.get(i)).color = "#FC5859";
                        ((DistrictItem) categories.get(i)).lightColor = "#FFE6E5";
                    } else if (i % 6 == 5) {
                        ((DistrictItem) categories.get(i)).color = "#9398A1";
                        ((DistrictItem) categories.get(i)).lightColor = "#DADEE3";
                    }
                }
                // Redraws the grid once all entries are decorated.
                adapter.notifyDataSetChanged();
            } else {
                Log.e(logTag, "initView: Cache NULL");
                // With no cache, the data is fetched from the server, and CategoryResponseHandler
                // fills the grid when the reply arrives.
                getCategoryList();
            }
        }, 100);
        return v;
    }

    /**
     * Sends an authorized GET for the category list. The result arrives later in
     * CategoryResponseHandler, and any exception while building the request is only printed.
     */
    private void getCategoryList() {
        try {
            BbpsPreferences preferences = new BbpsPreferences(context);
            HashMap<String, String> auth = new HashMap<>();
            auth.put("Authorization", "Bearer " + BbpsPreferences.getToken());
            HashMap<String, String> params = new HashMap<>();

            String mURL = BbpsUrls.BILLER_CATEGORY_LIST_URL;
            Log.e(logTag, "mURL: " + mURL);
            ApiClient.sendRequest(context, mURL, Request.Method.GET, "", params, auth, new CategoryResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
