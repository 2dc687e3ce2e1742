/*
 * Shows a list of services fetched from the server, with a shimmer placeholder while loading.
 * onCreateView builds the adapter over the services list and posts loadServices 400 ms later. The
 * GET reply clears and refills that same list in place, keeping only entries with no extra value,
 * and then notifies the adapter. Both success and failure stop the shimmer and reveal the list.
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

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceListFragment extends Fragment {
    public static final String TAG = ServiceListFragment.class.getSimpleName();
    public Context context;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView recyclerView;
    /**
     * This list is passed to the adapter in onCreateView; the reply handler clears and refills it
     * in place rather than replacing it.
     */
    public ArrayList<OrderInfo> services = new ArrayList<>();
    public ServiceAdapter2 adapter;
    /**
     * A RefreshCallback bound to this fragment, handed to the adapter.
     */
    public OnActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_service, container, false);
        // This context is reused later by loadServices for the preference manager and the request.
        context = getContext();
        listener = new RefreshCallback(this);

        adapter = new ServiceAdapter2(context, services, getChildFragmentManager(), listener);
        recyclerView = view.findViewById(R.id.rvProduct);
        AppUtils.setupRecyclerView(recyclerView);
        // Adds 8 dp spacing, converted to pixels, for both spacing arguments.
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                AppUtils.dpToPxFromSystem(8),
                AppUtils.dpToPxFromSystem(8)));
        recyclerView.setAdapter(adapter);
        // Rows handle their own clicks, so the list-level click does nothing
        RecyclerHelper.attach(recyclerView).itemClickListener = (recyclerView1, position, v) -> {

        };
        // Looked up before loadServices is posted, because the reply callbacks read it.
        shimmerLayout = view.findViewById(R.id.shimmer_lyt);

        // The no-argument Handler is bound to the thread running onCreateView, so loadServices
        // runs there 400 ms later.
        new Handler().postDelayed(this::loadServices, 400L);
        return view;
    }

    public final void loadServices() {
        try {
            // The manager is built with the saved context before the static token read.
            new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.serviceListUrl;
            Log.e(TAG, "mURL: " + mURL);
            // A GET with an empty body and no params; only the bearer header is sent.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("onSuccessResponse: ", response);
                        if (JsonResponseParser.isSuccess(response)) {
                            // The list is cleared only on a successful reply, so a failed reply
                            // keeps whatever the list already held.
                            services.clear();
                            ArrayList<OrderInfo> serviceCategories = JsonResponseParser.parseProducts(response);
                            for (int idx = 0; idx < serviceCategories.size(); idx++) {
                                // Only entries whose extra is null are kept. For example, of 5
                                // parsed items where 2 have an extra, 3 are shown.
                                if (serviceCategories.get(idx).extra == null) {
                                    services.add(serviceCategories.get(idx));
                                }
                            }
                            Log.e(TAG, "onSuccess: " + services.size());
                            adapter.notifyDataSetChanged();
                            // When the shimmer has already stopped, only the adapter refresh above
                            // takes effect.
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // On failure the shimmer is stopped and the list is shown, as in onError.
                            JsonResponseParser.parseErrorMessage(response);
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        // Exceptions while handling the reply are only printed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // A network failure ends the loading state the same way, and no message is
                    // shown to the user.
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            // An error while preparing the request is only printed, so the shimmer keeps running.
            e.printStackTrace();
        }
    }
}
