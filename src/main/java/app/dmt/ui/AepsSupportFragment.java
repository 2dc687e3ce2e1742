/*
 * Shows the agent's support complaints in a list filtered by a status chip, a from/to date range
 * and free search text. onViewCreated binds the views, fills the date fields with a one-week range
 * ending today, and wires the chip group, swipe refresh and field listeners. onResume, a
 * pull-to-refresh and a chip change all call searchReports with the current filter values.
 * searchReports puts the filters into URL path segments and sends a GET through ApiClient; its
 * callback refills the items list the adapter renders and switches between the shimmer
 * placeholder, the list and the error layout. The static appContext set in onAttach is used by
 * every request, toast and error image, so onAttach must run before any search.
 */
package app.dmt.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.dmt.adapter.SupportComplaintAdapter;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.FormUtils;
import app.api.parse.RecyclerHelper;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import app.service.response2.SessionManager;
import app.util2.AppUtils;

/**
 * The fragment is its own refresh listener and chip-group listener, so both gestures lead to the
 * same search path.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class AepsSupportFragment extends NavigationFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener
{
    
    public static final String TAG = AepsSupportFragment.class.getSimpleName();
    
    // Sent as the first path segment of every search URL. It is static, so its value outlives one
    // fragment instance, and a chip change sets it to false before searching.
    public static Boolean statusFilter = false;
    
    public LinearLayout filterLayout;
    public EditText toDateInput;
    public EditText fromDateInput;
    public ChipGroup filterChipGroup;
    public FloatingActionButton raiseComplaintFab;
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    
    public EditText searchView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SupportComplaintAdapter adapter;
    // This list is handed to SupportComplaintAdapter in onViewCreated, and searchReports clears
    // and refills the same instance before notifying the adapter, so it must never be replaced by
    // a new list.
    public ArrayList<Object> items = new ArrayList<>();
    
    // Static and set in onAttach; searchReports, showError and the toasts all read it, so calling
    // them before the fragment is attached uses a null context.
    public static Context appContext;
    public static Activity activity;
    // Holds the last chip the user checked and starts at -1; onCheckedChanged checks it again when
    // the group reports NO_ID.
    public int selectedChipId = -1;
    // Created once with the fragment; showDatePicker takes this calendar's time as the date it
    // proposes for either field.
    public final Calendar calendar = Calendar.getInstance();
    
    // Parses both strings with the "dd MMM yyyy" pattern in the US locale and returns true only
    // when endDate is strictly later. Equal dates, a null or unparseable string, or any other
    // exception all return false, so a caller cannot tell a bad format from a wrong order. For
    // example, passing the same day as both arguments returns false.
    public static boolean isDateAfter(String startDate, String endDate)
    {
        try
        {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date date1 = df.parse(endDate);
            Date startingDate = df.parse(startDate);
            if (date1.after(startingDate)) return true;
            else return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    // Reads the filters from the views and reuses the static statusFilter. Unlike a chip change,
    // it does not first check that the date fields are filled. With no chip checked,
    // getCheckedChipId returns View.NO_ID, which chipIdToStatus maps to 0.
    @Override
    public void onRefresh()
    {
        String searchText = AppUtils.getText(searchView);
        String fromDate = FormUtils.formatDateDashed(fromDateInput.getText().toString().trim());
        String toDate = FormUtils.formatDateDashed(toDateInput.getText().toString().trim());
        searchReports(statusFilter, searchText, fromDate, toDate, chipIdToStatus(filterChipGroup.getCheckedChipId()));
    }
    
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId)
    {
        
        // A single-selection ChipGroup reports NO_ID when the user unchecks the current chip;
        // re-checking the previous chip keeps one status filter always selected, and the callback
        // fires again with that id.
        if (checkedId == View.NO_ID)
        {
            // nothing is checked any more: check the previous chip again
            group.check(selectedChipId);
        }
        else
        {
            // A status search runs only when both date fields are non-empty; otherwise a toast
            // appears, but the new chip id is still recorded as the current selection.
            if (AppUtils.isEmpty(fromDateInput) || AppUtils.isEmpty(toDateInput))
            {
                Toast.makeText(appContext, "Fill all fields.", Toast.LENGTH_SHORT).show();
            }
            else
            {
                
                // Resets the shared flag, so this request and later refreshes and resumes all send
                // false as the first segment.
                statusFilter = false;
                String searchText = AppUtils.getText(searchView);
                String fromDate = FormUtils.formatDateDashed(fromDateInput.getText().toString().trim());
                String toDate = FormUtils.formatDateDashed(toDateInput.getText().toString()).trim();
                
                searchReports(statusFilter, searchText, fromDate, toDate, chipIdToStatus(checkedId));
            }
            selectedChipId = checkedId;
        }
    }
    
    // Hides the list and error views and starts the shimmer first, because each response branch
    // switches layouts only while the shimmer is still running. Any exception while building or
    // sending the request goes to the outer catch, which shows the generic error message.
    public final void searchReports(Boolean status, String searchText, String fromDate, String toDate, int statusId)
    {
        try
        {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            
            SessionManager sessionManager = new SessionManager(appContext);
            HashMap<String, String> headerParams = new HashMap<>();
            // The token comes from the static SessionManager.getAuthToken and is sent as a Bearer
            // Authorization header.
            headerParams.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            
            HashMap<String, String> params = new HashMap<>();
            
            // empty filters are sent as "null" path segments
            String mURL = ApiEndpoints.complainReportUrl + "/" + status + "/" + (searchText.equalsIgnoreCase("") ? null : Uri.encode(searchText)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + statusId;
            
            // Logs the URL just built. For example, with statusFilter false, no search text, dates
            // F and T already converted by formatDateDashed, and the Closed chip, the URL is
            // complainReportUrl + "/false/null/F/T/6". Search text goes through Uri.encode, so a
            // space or slash cannot split a segment.
            Log.e(TAG, "searchUserSupportReports: " + mURL);
            
            // GET with a null body and an empty params map; apart from the URL, only the auth
            // header carries data.
            ApiClient.sendRequest(appContext, mURL, Request.Method.GET, null, params, headerParams, new ResponseCallback()
            {
                @Override
                public void onSuccess(String mResponse)
                {
                    
                    // The old results are dropped before parsing, so every branch below, errors
                    // included, starts from an empty list.
                    items.clear();
                    
                    try
                    {
                        if (mResponse != null && !mResponse.equalsIgnoreCase(""))
                        {
                            
                            Log.e("onSuccessResponse: ", mResponse);
                            
                            // A response the parser does not mark as successful goes to the error
                            // branch. A successful one that parses to zero complaints shows the
                            // no-data screen instead.
                            if (ServiceResponseParser.isSuccessResponse(mResponse))
                            {
                                
                                items.addAll(ServiceResponseParser.parseComplaints(mResponse.trim()));
                                
                                if (items.size() > 0) // SUCCESS BLOCK
                                {
                                    // The adapter shares items, so one notifyDataSetChanged
                                    // redraws every row from the refilled list.
                                    adapter.notifyDataSetChanged();
                                    
                                    // The layouts are switched only while the shimmer is running,
                                    // which searchReports guarantees by starting it before each
                                    // request.
                                    if (shimmerLayout.isShimmerStarted())
                                    {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // Every branch stops the pull-to-refresh spinner, whether or
                                    // not a swipe started this search.
                                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                                }
                                else // NO DATA BLOCK
                                {
                                    if (shimmerLayout.isShimmerStarted())
                                    {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                                    }
                                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                                }
                            }
                            else
                            {
                                // The server's own message becomes the subtitle of the error
                                // screen.
                                String errorMsg = ServiceResponseParser.getErrorMessage(mResponse);
                                
                                if (errorMsg != null) // ERROR BLOCK
                                {
                                    Log.e(TAG, "onSuccess: " + errorMsg);
                                    if (shimmerLayout.isShimmerStarted())
                                    {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMsg);
                                    }
                                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                                }
                            }
                        }
                        else
                        {
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted())
                            {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                            }
                            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                        }
                    }
                    catch (Exception e)
                    {
                        // A parse or view failure inside the callback shows the generic
                        // something_wrong text under a warning icon.
                        e.printStackTrace();
                        
                        if (shimmerLayout.isShimmerStarted())
                        {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", appContext.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                    }
                }
                
                @Override
                public void onError(String message)
                {
                    // Transport errors show the message ApiClient passes in, under a warning icon.
                    AppUtils.logError("onErrorResponse: ", message, TAG);
                    if (message != null)
                    {
                        if (shimmerLayout.isShimmerStarted())
                        {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                        }
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted())
            {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", appContext.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        }
    }
    
    // Loads the drawable into errorImage through Glide with the static appContext, then sets the
    // title and subtitle; callers make errorLayout visible themselves.
    public final void showError(Drawable icon, String title, String message)
    {
        Glide.with(appContext).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(message);
    }
    
    // Any id other than the four chips falls back to 0, the same code as the All chip; this
    // includes View.NO_ID when nothing is checked.
    public final int chipIdToStatus(int checkedId)
    {
        
        if (checkedId == R.id.aeps_support_chip_all)
        {
            return 0; // All Reports
        }
        else if (checkedId == R.id.aeps_support_chip_closed)
        {
            return 6; // 6-CLOSED; 7-INPROGRESS; 5-OPEN
        }
        else if (checkedId == R.id.aeps_support_chip_inprogress)
        {
            return 7; // 7-INPROGRESS; 6-CLOSED; 5-OPEN
        }
        else if (checkedId == R.id.aeps_support_chip_open)
        {
            return 5; // 6-CLOSED; 7-INPROGRESS; 5-OPEN
            
        }
        else
        {
            return 0;
        }
    }
    
    // Opens no dialog. It proposes the date held in calendar, formatted as MM/dd/yyyy and
    // converted by FormUtils.formatDateMonthName, and writes it only if the range stays in order.
    // For the from field the proposed date must be strictly before the current to date; for the to
    // field it must be strictly after the current from date. A same-day range, or text not in the
    // "dd MMM yyyy" form that isDateAfter parses, gets the toast instead.
    public final void showDatePicker(EditText dateInput)
    {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateInput.equals(fromDateInput))
        {
            if (isDateAfter(FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime())), toDateInput.getText().toString().trim()))
            {
                dateInput.setText(FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime())));
            }
            else
            {
                Toast.makeText(appContext, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
        else if (dateInput.equals(toDateInput))
        {
            if (isDateAfter(AppUtils.getText(fromDateInput), FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime()))))
            {
                dateInput.setText(FormUtils.formatDateMonthName(dateFormat.format(calendar.getTime())));
            }
            else
            {
                Toast.makeText(appContext, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Stored statically for the network callbacks, toasts and Glide calls, which have no
        // context parameter of their own.
        appContext = context;
        activity = getActivity();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_dmt_support, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        
        toDateInput = view.findViewById(R.id.aeps_support_to_date);
        fromDateInput = view.findViewById(R.id.aeps_support_from_date);
        filterChipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection is what makes the group report View.NO_ID when the checked chip is
        // tapped again, which onCheckedChanged undoes.
        filterChipGroup.setSingleSelection(true);
        
        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
        // Number of days added to today to get the default from date.
        int lastWeekDay = -7;
        toDateInput.setText(FormUtils.formatDateMonthName(FormUtils.getCurrentDate()));
        
        // the "from" date defaults to one week before today
        String currentDate = FormUtils.getCurrentDate();
        // Today's date is parsed with the MM/dd/yyyy pattern and moved back through Calendar,
        // which rolls into the previous month or year as needed. For example, the 3rd of a month
        // becomes the 24th to 27th of the month before, depending on that month's length.
        SimpleDateFormat currentFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date pastDate;
        try
        {
            Date today = currentFormat.parse(currentDate);
            Calendar pastCalendar = Calendar.getInstance();
            pastCalendar.setTime(today);
            pastCalendar.add(Calendar.DAY_OF_YEAR, lastWeekDay);
            pastDate = pastCalendar.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            pastDate = null;
        }
        // The past date is formatted back to MM/dd/yyyy and converted to the same display form
        // used for the to field.
        fromDateInput.setText(FormUtils.formatDateMonthName(currentFormat.format(pastDate)));
        
        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);
        
        // The watcher and the touch listener receive the fragment, and the touch and editor
        // listeners also receive the root view, so they can reach its fields.
        searchView.addTextChangedListener(new ClearButtonWatcher(this));
        
        searchView.setOnTouchListener(new ClearDrawableTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        
        // The two date fields get different click listener classes, and each also has its own text
        // watcher below.
        fromDateInput.setOnClickListener(new FromDateClickListener2(this));
        toDateInput.setOnClickListener(new DatePickerClickListener(this));
        
        fromDateInput.addTextChangedListener(new FromAmountWatcher(this));
        toDateInput.addTextChangedListener(new ToAmountWatcher(this));
        
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        
        // The shimmer starts before the first search, so the placeholder runs until the first
        // response arrives.
        shimmerLayout.startShimmer();
        
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        
        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        
        // The adapter receives the same items list that the search callback refills.
        adapter = new SupportComplaintAdapter(appContext, items);
        recyclerView.setAdapter(adapter);
        
        // Initial state: only the shimmer is visible until the first response selects the list or
        // the error layout.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        
        recyclerView.addOnScrollListener(new SwipeRefreshScrollListener(this));
        
        // RecyclerHelper.attach returns an object whose itemClickListener receives row taps; here
        // it is a ReportItemClickListener holding this fragment.
        RecyclerHelper.attach(recyclerView).itemClickListener = new ReportItemClickListener(this);
        
        // The chip listener is registered after the date fields are filled, because a chip change
        // reads them and searches at once.
        filterChipGroup.setOnCheckedChangeListener(this);
        
        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
    }
    
    @Override
    public void onResume()
    {
        // Runs after onViewCreated, so the default one-week range is already in the fields and
        // this makes the first request. It runs again every time the fragment resumes.
        super.onResume();
        // reload the list with the current filters
        if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput))
        {
            TextUtils.isEmpty(searchView.getText().toString().trim());
            searchReports(statusFilter, AppUtils.getText(searchView), FormUtils.formatDateDashed(fromDateInput.getText().toString().trim()),
                FormUtils.formatDateDashed(toDateInput.getText().toString().trim()), chipIdToStatus(filterChipGroup.getCheckedChipId()));
        }
    }
    
    
    @Override
    public void onPause()
    {
        // This and the following lifecycle overrides only call through to the superclass.
        super.onPause();
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
    }
    
    @Override
    public void onDestroyOptionsMenu()
    {
        super.onDestroyOptionsMenu();
    }
    
}
