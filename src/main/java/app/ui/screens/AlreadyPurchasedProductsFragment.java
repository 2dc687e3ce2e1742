/*
 * Loads the user's purchased services from the server and shows them in a list, with a shimmer
 * placeholder until the first answer arrives. onCreateView wires the adapter to the items list,
 * sets up the RecyclerView and shimmer, then posts loadProducts to run 200 ms later. loadProducts
 * sends an authenticated GET and, on success, refills items in place so the adapter that shares it
 * can redraw. A success, a failure status and a network error each stop the shimmer and reveal the
 * list if it is still running. The view fields must be set in onCreateView before loadProducts
 * runs, since its callbacks touch them.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import app.ui.adapter.PurchasedServiceAdapter;
import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlreadyPurchasedProductsFragment extends Fragment {

    /**
     * Tag for the log lines of this fragment and its request callbacks.
     */
    public static final String logTag = AlreadyPurchasedProductsFragment.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter by reference; loadProducts changes it in place rather
     * than replacing it, so the adapter keeps seeing the same object.
     */
    public ArrayList<OrderInfo> items = new ArrayList<>();
    public PurchasedServiceAdapter adapter;
    public OnActionListener listener;
    public ShimmerFrameLayout shimmerLayout;


    public AlreadyPurchasedProductsFragment() {
        // Required empty public constructor
    }

    public final void loadProducts() {
        try {
            PreferenceManager2 manager = new PreferenceManager2(context);

            // Prepare request headers with Bearer token
            HashMap<String, String> headers = new HashMap<>();
            // The stored token is sent as a bearer credential, e.g. token abc gives the header
            // value "Bearer abc".
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.allPurchasedServicesUrl;
            Log.e(logTag, "mURL: " + mURL);

            // GET is passed with an empty body for this list request.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("onSuccessResponse: ", response);

                        if (JsonResponseParser.isSuccess(response)) {
                            // Clearing first makes each successful load replace the list instead
                            // of appending to the previous result.
                            items.clear();
                            List<OrderInfo> list = JsonResponseParser.parseProducts(response);
                            items.addAll(list);
                            Log.e(logTag, "onSuccess: " + items.size());
                            adapter.notifyDataSetChanged();
                            // The guard makes the stop-and-reveal happen once; on a later reload
                            // the shimmer is no longer started and visibility is left as it is.
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // The parsed error message is shown and the shimmer is stopped.
                            String message = String.valueOf(JsonResponseParser.parseErrorMessage(response));
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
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
                public void onError(String response) {
                    AppUtils.logError("onErrorResponse: ", response, logTag);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_already_purchased_product, container, false);
        // Context, listener, adapter and views are all assigned here, before the delayed load that
        // reads them.
        context = getContext();
        listener = new RefreshCallback2(this);
        adapter = new PurchasedServiceAdapter(context, items, getChildFragmentManager(), listener);

        recyclerView = view.findViewById(R.id.rvProduct);
        AppUtils.setLinearLayoutManager(recyclerView);
        // The same pixel value is used for both spacing arguments.
        int spacing = AppUtils.dpToPxFromSystem(8); // Convert 8dp to px
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        recyclerView.setAdapter(adapter);
        RecyclerHelper.addTo(recyclerView).onItemClickListener = NoOpItemClickListener2.INSTANCE;
        shimmerLayout = view.findViewById(R.id.shimmer_lyt);
        // A Handler built with no looper argument posts to the current thread's looper, so
        // loadProducts runs on the UI thread about 200 ms after the view is created.
        new Handler().postDelayed(this::loadProducts, 200);
        return view;
    }
}
