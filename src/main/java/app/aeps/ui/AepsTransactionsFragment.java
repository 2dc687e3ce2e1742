/*
 * Fetches a list of transactions from the server and shows it in a RecyclerView, with a shimmer
 * placeholder while loading, an error panel for failures and pull-to-refresh. loadTransactions
 * drives each load: it puts the screen into the loading state, sends an authenticated GET, parses
 * each row into a Transaction in its ResponseCallback, and then shows either the list or the error
 * panel. The callbacks, showStatus and the lifecycle methods share the view fields, the two
 * transaction lists and the static context and credentials. onAttach and onCreate therefore run
 * before any load, and onViewCreated binds every view before its first call to loadTransactions.
 * onRefresh and onResume start later loads.
 */
package app.aeps.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bbps.util.BbpsUtils;
import app.aeps.adapter.AepsTransactionAdapter;
import app.aeps.api.ItemClickSupport;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.PreferenceStore;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.aeps.config.ApiUrls;
import app.model.Transaction;
import app.util2.AppUtils;

/**
 * Registers itself as the swipe listener in onViewCreated, so a pull gesture reaches onRefresh.
 */
@SuppressLint("NonConstantResourceId")
public class AepsTransactionsFragment extends ListenerFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag for the Log calls in this class, except the response-length log, which uses its own
     * label.
     */
    public static final String TAG = AepsTransactionsFragment.class.getSimpleName();

    public RecyclerView recyclerView;

    public EditText searchView;

    public LinearLayoutManager layoutManager;
    public AepsTransactionAdapter adapter;

    /**
     * allTransactions gets every row parsed from the last response. displayedTransactions is the
     * list object handed to the adapter in onViewCreated, so it is cleared and refilled in place
     * rather than replaced; a new list would not be seen by the adapter.
     */
    public ArrayList<Transaction> allTransactions = new ArrayList<>();
    public ArrayList<Transaction> displayedTransactions = new ArrayList<>();

    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    /**
     * Static, so one value is shared by every instance of this fragment; onAttach overwrites it
     * each time an instance attaches, and the callbacks and showStatus read it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @SuppressLint("StaticFieldLeak")
    public static Activity activity;

    /**
     * Both are read from PreferenceStore in onCreate and sent on each request, one as the
     * Authorization bearer value and one as the x-data-enc-cred header. Being static, a later
     * instance's onCreate replaces them for all instances.
     */
    public static String accessToken;
    public static String encCredential;

    /**
     * Called by the SwipeRefreshLayout after a pull gesture; the spinner it shows is cleared by
     * the isRefreshing checks at the end of the result branches in loadTransactions.
     */
    @Override
    public void onRefresh() {
        loadTransactions();
    }

    /**
     * This method is used to load the result from server API call
     */
    public final void loadTransactions() {
        // It first resets the screen to the loading state and builds the headers, then either
        // sends the GET or, when offline, shows the no-internet panel at once. The result is
        // handled later in the ResponseCallback, whose branches stop the shimmer, choose between
        // the list and the error panel, and clear the swipe spinner. The outer catch covers
        // anything thrown while setting up or sending the request.
        try {

            // The shimmer must be running after this step, because each error branch below swaps
            // in the error panel only while isShimmerStarted is true.
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + accessToken);
            header.put("x-data-enc-cred", encCredential);


            // No query or body parameters are added, so this map goes out empty.
            HashMap<String, String> params = new HashMap<>();


            String mURL = ApiUrls.top10TransactionsUrl;

            Log.e(TAG, "mURL: " + mURL);

            // When BbpsUtils reports no network, no request is sent and the else branch near the
            // end shows the no-internet panel instead.
            if (BbpsUtils.isNetworkAvailable(context)) {

                // GET, with no body. The callbacks touch views, so they must run while the view still
                // exists.
                JsonRequestSender.sendJsonRequest(context, mURL, Request.Method.GET, null, params,
                        header, new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {

                                // Both lists are emptied before the response is checked, so every
                                // outcome starts from no rows.
                                allTransactions.clear();
                                displayedTransactions.clear();

                                try {

                                    // A null or empty body goes to the last else branch of this
                                    // callback and shows the no-data panel.
                                    if (response != null && !response.equalsIgnoreCase("")) {

                                        Log.e("onSuccessResponse: ", "length " + response.length());

                                        // Only a response that ResponseUtils reports as a success
                                        // is parsed; any other goes to the error-message branch.
                                        if (ResponseUtils.isSuccess(response)) {

                                            String dataString = ResponseUtils.getResponseData(response);
                                            // The data payload is itself a JSON string with the
                                            // rows under action_data. If it is not valid JSON or
                                            // lacks that key, the JSONException reaches the outer
                                            // catch of onSuccess and the generic error panel is
                                            // shown.
                                            JSONObject dataObject = new JSONObject(dataString);
                                            JSONArray jsonArray = dataObject.getJSONArray("action_data");

                                            // An array with no rows skips parsing and shows the
                                            // no-data panel in the else branch.
                                            if (jsonArray.length() != 0) {

                                                // Worked example: with three rows where the second
                                                // fails, that row's catch stops the shimmer and
                                                // shows the error panel. The third row still parses,
                                                // so allTransactions ends with two rows and the
                                                // check after the loop hides the panel and shows the
                                                // list. If all three fail, the list stays empty and
                                                // the panel remains.
                                                for (int i = 0; i < jsonArray.length(); i++) {

                                                    try {

                                                        // getJSONObject throws JSONException when the
                                                        // element is not an object; the per-row catch
                                                        // handles it.
                                                        JSONObject jsonInObject = jsonArray.getJSONObject(i);

                                                        // The 28 values go to the Transaction constructor by
                                                        // position, so their order must match its
                                                        // parameters. org.json's get throws JSONException
                                                        // when a key is missing, so one absent field drops
                                                        // the whole row. Each value becomes text: a number
                                                        // such as 150.5 becomes "150.5", a JSON null becomes
                                                        // the text "null", and a nested object becomes its
                                                        // JSON string.
                                                        allTransactions.add(new Transaction(
                                                                jsonInObject.get("transaction_id") != null ? String.valueOf(jsonInObject.get("transaction_id")) : "",
                                                                String.valueOf(jsonInObject.get("status_id") != null ? jsonInObject.get("status_id") : ""),
                                                                String.valueOf(jsonInObject.get("bank_rrn") != null ? jsonInObject.get("bank_rrn") : ""),
                                                                String.valueOf(jsonInObject.get("mobile") != null ? jsonInObject.get("mobile") : ""),
                                                                String.valueOf(jsonInObject.get("bank_name") != null ? jsonInObject.get("bank_name") : ""),
                                                                String.valueOf(jsonInObject.get("balance_amount") != null ? jsonInObject.get("balance_amount") : ""),
                                                                String.valueOf(jsonInObject.get("transaction_type") != null ? jsonInObject.get("transaction_type") : ""),
                                                                String.valueOf(jsonInObject.get("message") != null ? jsonInObject.get("message") : ""),
                                                                String.valueOf(jsonInObject.get("status_name") != null ? jsonInObject.get("status_name") : ""),
                                                                String.valueOf(jsonInObject.get("aadhar_number") != null ? jsonInObject.get("aadhar_number") : ""),
                                                                String.valueOf(jsonInObject.get("inserted_on") != null ? jsonInObject.get("inserted_on") : ""),
                                                                String.valueOf(jsonInObject.get("amount") != null ? jsonInObject.get("amount") : ""),
                                                                String.valueOf(jsonInObject.get("super_distributor_tds") != null ? jsonInObject.get("super_distributor_tds") : ""),
                                                                String.valueOf(jsonInObject.get("master_distributor_tds") != null ? jsonInObject.get("master_distributor_tds") : ""),
                                                                String.valueOf(jsonInObject.get("distributor_tds") != null ? jsonInObject.get("distributor_tds") : ""),
                                                                String.valueOf(jsonInObject.get("agent_tds") != null ? jsonInObject.get("agent_tds") : ""),
                                                                String.valueOf(jsonInObject.get("user_id") != null ? jsonInObject.get("user_id") : ""),
                                                                String.valueOf(jsonInObject.get("super_distributor_id") != null ? jsonInObject.get("super_distributor_id") : ""),
                                                                String.valueOf(jsonInObject.get("master_distributor_id") != null ? jsonInObject.get("master_distributor_id") : ""),
                                                                String.valueOf(jsonInObject.get("distributor_id") != null ? jsonInObject.get("distributor_id") : ""),
                                                                String.valueOf(jsonInObject.get("agent_id") != null ? jsonInObject.get("agent_id") : ""),
                                                                String.valueOf(jsonInObject.get("super_distributor_commission") != null ? jsonInObject.get("super_distributor_commission") : ""),
                                                                String.valueOf(jsonInObject.get("master_distributor_commission") != null ? jsonInObject.get("master_distributor_commission") : ""),
                                                                String.valueOf(jsonInObject.get("distributor_commission") != null ? jsonInObject.get("distributor_commission") : ""),
                                                                String.valueOf(jsonInObject.get("agent_commission") != null ? jsonInObject.get("agent_commission") : ""),
                                                                String.valueOf(jsonInObject.get("current_balance") != null ? jsonInObject.get("current_balance") : ""),
                                                                String.valueOf(jsonInObject.get("discount") != null ? jsonInObject.get("discount") : ""),
                                                                String.valueOf(jsonInObject.get("mini_statement_structure_model") != null ? jsonInObject.get("mini_statement_structure_model") : ""))
                                                        );

                                                    } catch (JSONException eJson) {
                                                        // A bad row shows the error panel, but the loop
                                                        // carries on. The success path further down still
                                                        // brings the list back if any row did parse.
                                                        eJson.printStackTrace();
                                                        // Only the first failing row changes the screen,
                                                        // because it stops the shimmer and later failing
                                                        // rows then find it stopped.
                                                        if (shimmerLayout.isShimmerStarted()) {

                                                            shimmerLayout.stopShimmer();
                                                            shimmerLayout.setVisibility(View.GONE);

                                                            recyclerView.setVisibility(View.GONE);
                                                            errorLayout.setVisibility(View.VISIBLE);

                                                            showStatus(
                                                                    context.getResources().getDrawable(R.drawable.ic_warning),
                                                                    "Error Occurred",
                                                                    getResources().getString(R.string.something_wrong)
                                                            );

                                                        }
                                                        if (swipeRefresh.isRefreshing()) {
                                                            swipeRefresh.setRefreshing(false);
                                                        }
                                                    }
                                                }

                                                // Rows are copied into the adapter's list only after
                                                // the loop, so the adapter is notified once for the
                                                // whole batch.
                                                displayedTransactions.addAll(allTransactions);
                                                // notifyDataSetChanged makes the RecyclerView rebind
                                                // every row from displayedTransactions.
                                                adapter.notifyDataSetChanged();

                                                // The list becomes visible if the shimmer was still
                                                // running or any row parsed, so the error panel stays
                                                // only when every row failed.
                                                if (shimmerLayout.isShimmerStarted() || !allTransactions.isEmpty()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }

                                                // The spinner is only active when this load came
                                                // from a pull gesture, so this check just clears
                                                // that case.
                                                if (swipeRefresh.isRefreshing()) {
                                                    swipeRefresh.setRefreshing(false);
                                                }

                                            } else {
                                                // Reached for a successful response whose
                                                // action_data array has no rows.
                                                Log.e(TAG, "onSuccess: null Array");
                                                // Skipped when the shimmer is already stopped, so a
                                                // panel already on screen is left as it is.
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showStatus(
                                                            context.getResources().getDrawable(R.drawable.ic_no_data),
                                                            "No Data Found",
                                                            context.getResources().getString(R.string.no_data)
                                                    );

                                                }

                                                if (swipeRefresh.isRefreshing()) {
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            }
                                        } else {
                                            // A failed response shows the server's message as the
                                            // panel subtitle. When ResponseUtils returns null for
                                            // it, this branch leaves the screen unchanged.
                                            String errorMessage = ResponseUtils.getErrorMessage(response);
                                            if (errorMessage != null) {
                                                Log.e(TAG, "onSuccess: " + errorMessage);
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showStatus(
                                                            context.getResources().getDrawable(R.drawable.ic_warning),
                                                            "Error Occurred",
                                                            errorMessage
                                                    );
                                                }

                                                if (swipeRefresh.isRefreshing()) {
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            }
                                        }
                                    } else {
                                        // A null or empty body is shown as no data, with fixed
                                        // text rather than string resources.
                                        Log.e(TAG, "onSuccess: null response");
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showStatus(
                                                    context.getResources().getDrawable(R.drawable.ic_no_data),
                                                    "No data found",
                                                    "Ohh... No Data Found."
                                            );

                                        }

                                        if (swipeRefresh.isRefreshing()) {
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }

                                } catch (Exception e) {
                                    // Catches the JSONException from reading the payload and
                                    // anything thrown by the list update above, and then shows the
                                    // generic something_wrong message.
                                    e.printStackTrace();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);

                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);

                                        showStatus(
                                                context.getResources().getDrawable(R.drawable.ic_warning),
                                                "Error Occurred",
                                                getResources().getString(R.string.something_wrong)
                                        );

                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {

                                // Called by JsonRequestSender when the request fails; the error
                                // text becomes the panel subtitle. Only a non-null error changes
                                // the screen or stops the swipe spinner.
                                Log.e(TAG, "onErrorResponse: " + error);

                                if (error != null) {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);

                                        showStatus(
                                                context.getResources().getDrawable(R.drawable.ic_warning),
                                                "Error Occurred",
                                                error
                                        );
                                    }

                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            }
                        });
            } else {
                // Offline: the no-internet panel replaces the shimmer without any request being
                // made.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showStatus(
                            context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            "Please check your internet settings."
                    );
                }

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            // Catches anything thrown while reading views, building headers or sending the
            // request, and shows the generic error panel.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                errorLayout.setVisibility(View.VISIBLE);

                showStatus(
                        context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        getResources().getString(R.string.something_wrong)
                );
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * This method is using to show status when no-record found or network state
     * or error message etc.
     *
     * @param errorImg       error image
     * @param errorTitle     error title
     * @param errorSubTitle  error subtitle
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showStatus(Drawable errorImg, String errorTitle, String errorSubTitle) {

        // Only fills the three error views: Glide loads the drawable into errorImage and the two
        // texts are set. It does not change visibility, so callers first make errorLayout visible
        // and hide the list.
        Glide.with(context)
                .load(errorImg)
                .into(this.errorImage);

        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Stored in the static field that the rest of the class reads, including the
        // ResponseCallback and showStatus.
        AepsTransactionsFragment.context = context;
        activity = getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has already stored the context by this point, and PreferenceStore needs it. The
        // two credentials are read once per creation, not once per load.
        PreferenceStore preferenceStore = new PreferenceStore(context);

        accessToken = preferenceStore.getUserToken();
        encCredential = preferenceStore.getUserRandom();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aeps_get_transactions, container, false);
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated starts the shimmer and a load before the first onResume, so this check
        // skips a second request when the screen first appears. Once a load has finished and
        // stopped the shimmer, each later resume starts a new load.
        if (!shimmerLayout.isShimmerStarted()) {
            shimmerLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.startShimmer();
            loadTransactions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The image and the two labels are looked up inside the error container, so showStatus
        // writes into that panel.
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // Starting the shimmer here keeps isShimmerStarted true, so the onResume that follows does
        // not start a second load.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        // The refresh spinner cycles through these three colours over the card-background circle
        // set next.
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        // With long-press and text selection turned off, the field offers no copy or paste menu.
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);
        // Each search listener is given this fragment as its owner; the editor-action handler also
        // gets the root view.
        searchView.addTextChangedListener(new ClearIconWatcher(this));
        searchView.setOnTouchListener(new ClearTextTouchListener(this));
        searchView.setOnEditorActionListener(new EditorActionHandler(this, view));

        recyclerView = view.findViewById(R.id.rv_aeps_history);

        // setHasFixedSize lets RecyclerView skip re-measuring itself when only item contents
        // change.
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter keeps displayedTransactions, the same list object that loadTransactions
        // refills.
        adapter = new AepsTransactionAdapter(context, displayedTransactions);
        recyclerView.setAdapter(adapter);
        // Start in the loading state: no error panel, no list, placeholder shown.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // Called only after every view and the adapter are bound, because the request callbacks
        // and the error branches use all of them.
        loadTransactions();

        recyclerView.addOnScrollListener(new SwipeScrollListener(this));
        // Row taps are routed through ItemClickSupport to NoOpItemClickListener.INSTANCE.
        ItemClickSupport.from(recyclerView).itemClickCallback = NoOpItemClickListener.INSTANCE;
    }
}
