/*
 * Fragment that lists products. onCreateView builds the RecyclerView with a ServiceAdapter2 over
 * the products list and a ProductSelectListener as the choice callback. 400 ms later, loadProducts
 * sends an authorized GET. A successful reply refills products in place, notifies the adapter, and
 * swaps the shimmer placeholder for the list; a network error swaps them as well, leaving the list
 * as it was.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.RecyclerHelper;
import app.api.parse.ResponseCallback;
import app.api.parse.SpacingItemDecoration;
import app.api.urls.ApiUrls;
import app.callback.OnActionListener;
import app.model3.OrderInfo;
import app.ui.adapter.ServiceAdapter2;


import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductCatalogFragment extends Fragment {

    /**
     * Handed to the adapter in onCreateView; loadProducts clears and refills this same object and
     * never assigns a new list.
     */
    public ArrayList<OrderInfo> products = new ArrayList<>();
    public ServiceAdapter2 adapter;
    public OnActionListener choiceCallback;
    public RecyclerView productList;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set from getContext() when the view is created and used for the adapter and the request, so
     * loadProducts relies on onCreateView having run first.
     */
    public Context context;

    public static final String tag = ProductCatalogFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_product, container, false);
        context = getContext();
        choiceCallback = new ProductSelectListener(this);
        adapter = new ServiceAdapter2(context, products, getChildFragmentManager(), choiceCallback);
        productList = (RecyclerView) view.findViewById(R.id.rvProduct);
        AppUtils.setupRecyclerView(productList);
        // 8 dp spacing on both axes, converted to pixels with the system display density.
        productList.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPxFromSystem(8), AppUtils.dpToPxFromSystem(8)));
        productList.setAdapter(adapter);
        RecyclerHelper.forRecyclerView(productList).onItemClickListener = NoOpItemClickListener.INSTANCE;
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_lyt);
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                loadProducts();
            }
        }, 400L);
        return view;
    }

    public final void loadProducts() {
        try {
            PreferenceManager2 preferenceManager = new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            // The token comes from a static getter, and the header value takes the form "Bearer "
            // followed by that token.
            String tokenStr = "Bearer " + PreferenceManager2.getUserToken();
            headers.put("Authorization", tokenStr);
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.productListUrl;
            Log.e(tag, "mURL: " + mURL);
            ResponseCallback mCallback = new ResponseCallback() {

                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("onSuccessResponse: ", response);
                        // On a failure reply the current items stay in place and nothing is shown
                        // to the user.
                        if (JsonResponseParser.isSuccess(response)) {
                            products.clear();
                            products.addAll(JsonResponseParser.parseProducts(response));
                            Log.e(tag, "onSuccess: " + products.size());
                            adapter.notifyDataSetChanged();
                            // The swap only happens while the shimmer is still running, so later
                            // replies just update the list.
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                productList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            JsonResponseParser.parseErrorMessage(response);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, tag);
                    // The list is revealed on error too, so the placeholder does not keep
                    // animating; with no earlier successful reply it is empty.
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        productList.setVisibility(View.VISIBLE);
                    }
                }
            };
            // GET with an empty body and no extra parameters; only the Authorization header is
            // sent.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params, headers, mCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
