/*
 * Shows the combo product list. The view is built with an empty list wired to a ServiceAdapter,
 * and 400 ms later loadProducts sends an authorized GET to the combo details URL; a success reply
 * replaces the list contents in place and refreshes the adapter. Every reply, whether success,
 * failure or network error, stops the shimmer and reveals the list if the shimmer is still
 * running, so a failed load leaves the previous items showing. The adapter also gets loadProducts
 * as its action listener, which lets it trigger a reload.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import app.model3.InvoiceInfo;
import app.ui.adapter.ServiceAdapter;


import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * add combo products
 */
public class ComboProductFragment extends Fragment {
    /**
     * Log tag derived from the class name.
     */
    public static final String TAG = ComboProductFragment.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public ServiceAdapter adapter;
    public OnActionListener listener;
    /**
     * Filled in place by loadProducts, so the same list object handed to the adapter receives the
     * new items.
     */
    public ArrayList<InvoiceInfo> products = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_combo_product, container, false);
        context = getContext();
        // Gives the adapter a way to call loadProducts again.
        listener = this::loadProducts;
        adapter = new ServiceAdapter(context, products, getChildFragmentManager(), listener);

        recyclerView = view.findViewById(R.id.rvProduct);
        AppUtils.setupList(recyclerView);
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPxFromSystem(8), AppUtils.dpToPxFromSystem(8)));
        recyclerView.setAdapter(adapter);
        // Row clicks caught through RecyclerHelper are ignored here.
        RecyclerHelper.attach(recyclerView).onItemClickListener = (recyclerView1, position, v) -> {
        };

        shimmerLayout = view.findViewById(R.id.shimmer_lyt);
        // The no-argument Handler posts to the looper of the thread creating the view, so
        // loadProducts runs on the UI thread after 400 ms.
        new Handler().postDelayed(this::loadProducts, 400L);
        return view;
    }

    public final void loadProducts() {
        try {
            // The instance is discarded; it is built with the context before the token is read
            // through the static getUserToken.
            new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();
            // No query parameters and an empty body go with the GET; only the bearer header is
            // sent.
            String mURL = ApiUrls.comboProductDetailsUrl;
            Log.e(TAG, "mURL: " + mURL);
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("Combo onSuccess: ", response);
                        if (JsonResponseParser.isSuccess(response)) {
                            products.clear();
                            // Clearing before adding makes the reply replace, not append to, the
                            // current items; an empty parsed result leaves the list empty.
                            products.addAll(JsonResponseParser.parseCombos(response));
                            Log.e(TAG, "onSuccess: " + products.size());
                            adapter.notifyDataSetChanged();
                            // The list is revealed only while the shimmer is still running; if it
                            // was already stopped, visibility is left as it is.
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a failure response the parsed message is thrown away, the old
                            // list is kept and the shimmer is replaced by the list.
                            JsonResponseParser.parseErrorMessage(response);
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, "onErrorResponse: " + error);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            // An exception while building the request is only printed, and nothing here stops the
            // shimmer in that case.
            e.printStackTrace();
        }
    }

}
