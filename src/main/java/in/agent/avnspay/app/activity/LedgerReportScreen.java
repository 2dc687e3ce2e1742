/*
 * Lets the user choose a from and to date, checks that the end date falls strictly after the
 * start, and posts a ledger report request whose response goes to LedgerResponseHandler with this
 * activity. onCreate wires the date fields to picker and text-watcher listener classes. It then
 * shows the shimmer placeholder, hides the list and the error panel, and schedules fetchReports at
 * 200 ms and LedgerResultsResetTask at 400 ms. The static helpers take the activity as a parameter
 * and reach its views through it. Every error state reuses one panel filled by showError.
 */
package in.agent.avnspay.app.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.android.volley.Request;
import com.bumptech.glide.Glide;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.listeners.LedgerEndDateClickListener;
import app.listeners.LedgerFieldWatcher;
import app.listeners.LedgerFormTextWatcher;
import app.listeners.LedgerBackClickListener;
import app.listeners.LedgerResultsResetTask;
import app.listeners.LedgerStartDateClickListener;
import app.listeners.LedgerResponseHandler;
import app.ui.adapter.LedgerReportAdapter;
import app.model3.LedgerEntry;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.util2.AppUtils;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class LedgerReportScreen extends AppCompatActivity {

    public static final String TAG = LedgerReportScreen.class.getSimpleName();
    public MaterialToolbar toolbar;
    public Context context;
    public EditText toDateInput;
    public EditText fromDateInput;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public SimpleDateFormat dateFormat;

    public RecyclerView reportList;
    /**
     * Backing list passed to LedgerReportAdapter in onCreate. The same instance is kept, so the
     * adapter and the activity share it.
     */
    public ArrayList<LedgerEntry> items = new ArrayList<>();
    public LedgerReportAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * One calendar is shared by both date fields, and pickDate reads whatever date it holds at the
     * moment of the call.
     */
    public final Calendar calendar = Calendar.getInstance();


    /**
     * Parses both strings as "dd MMM yyyy" in the US locale and returns true only when the end is
     * strictly after the start. Equal dates, an empty string or any text that fails to parse all
     * give false, because the catch leaves the flag at its initial false.
     */
    public static boolean isValidDateRange(String startDate, String endDate) {
        boolean isEndDateAfterStartDate = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            isEndDateAfterStartDate = sdf.parse(endDate).after(sdf.parse(startDate));
        } catch (Exception e) {
        }
        return isEndDateAfterStartDate;
    }

    public static void fetchReports(LedgerReportScreen ledgerReportScreen) {
        try {
            // Each field's trimmed text goes through AppUtils' converter before it is sent as
            // from_date and to_date.
            String fromDate = AppUtils.toYyyySlashMmDdFromDdMmmYyyy(ledgerReportScreen.fromDateInput.getText().toString().trim());
            String toDate = AppUtils.toYyyySlashMmDdFromDdMmmYyyy(ledgerReportScreen.toDateInput.getText().toString().trim());
            Log.e(TAG, "getReports: " + fromDate + " - " + toDate);
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(ledgerReportScreen.context);
            final HashMap<String, String> mHeaderPart = new HashMap<>();
            mHeaderPart.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            final HashMap<String, String> mParams = new HashMap<>();

            // The body has three keys: report_type fixed to "Ledger", plus the two converted
            // dates. If building the JSON fails, the body stays the empty string and is still
            // sent.
            JSONObject mParam = new JSONObject();
            String mRequestBody = "";
            try {
                mParam.put("report_type", "Ledger");
                mParam.put("from_date", fromDate);
                mParam.put("to_date", toDate);

                mRequestBody = mParam.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.b2bAccountReportsAltUrl;
            Log.e(TAG, "mURL: " + mURL);

            // The POST is sent only when a connection is available. LedgerResponseHandler receives
            // this activity so it can act on the screen.
            if (RequestPayloads.isInternetAvailable(ledgerReportScreen.context))
                ApiRequester.sendRequest(ledgerReportScreen.context, mURL, Request.Method.POST, mRequestBody, mParams, mHeaderPart, new LedgerResponseHandler(ledgerReportScreen));
            else {
                // The error panel replaces the list only while the shimmer is running. If loading
                // has already stopped, the offline case leaves the screen unchanged.
                if (ledgerReportScreen.shimmerLayout.isShimmerStarted()) {
                    ledgerReportScreen.shimmerLayout.stopShimmer();
                    ledgerReportScreen.shimmerLayout.setVisibility(View.GONE);
                    ledgerReportScreen.reportList.setVisibility(View.GONE);
                    ledgerReportScreen.errorLayout.setVisibility(View.VISIBLE);
                    ledgerReportScreen.showError(ledgerReportScreen.context.getResources().getDrawable(R.drawable.ic_no_internet),
                            ledgerReportScreen.context.getResources().getString(R.string.no_internet),
                            "Please check your internet settings.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Same view swap as the offline branch, with a warning icon and generic text.
            if (ledgerReportScreen.shimmerLayout.isShimmerStarted()) {
                ledgerReportScreen.shimmerLayout.stopShimmer();
                ledgerReportScreen.shimmerLayout.setVisibility(View.GONE);
                ledgerReportScreen.reportList.setVisibility(View.GONE);
                ledgerReportScreen.errorLayout.setVisibility(View.VISIBLE);
                ledgerReportScreen.showError(ledgerReportScreen.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", ledgerReportScreen.getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Loads the drawable into the error icon through Glide and sets both texts. Callers make
     * errorLayout visible themselves.
     */
    public final void showError(Drawable d, String titleVal, String subTitleVal) {
        Glide.with(context).load(d).into(errorImage);
        errorTitle.setText(titleVal);
        errorSubTitle.setText(subTitleVal);
    }

    public final void pickDate(EditText mEdtTxt) {
        // The calendar's date is formatted as MM/dd/yyyy, then converted so that isValidDateRange
        // can parse it as dd MMM yyyy.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


        // Fields are matched by identity. A from-date pick must fall before the current to-date
        // text, and a to-date pick must fall after the current from-date text. So the other field
        // needs parseable dd MMM yyyy text before either field can change.
        if (mEdtTxt.equals(fromDateInput)) {
            boolean isValidDate = isValidDateRange(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())), toDateInput.getText().toString().trim());

            if (isValidDate) {
                // Writes the field only when the range check passes; otherwise the field keeps its
                // old text and a toast is shown.
                app.util2.AppUtils.setDateText(calendar, dateFormat, mEdtTxt);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        } else if (mEdtTxt.equals(toDateInput)) {
            boolean isValidDate = isValidDateRange(app.util2.AppUtils.getTrimmedText(fromDateInput),
                    AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())));

            if (isValidDate) {
                app.util2.AppUtils.setDateText(calendar, dateFormat, mEdtTxt);
            } else {
                Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_report_screen);
        context = LedgerReportScreen.this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new LedgerBackClickListener(this));

        toDateInput = findViewById(R.id.aeps_report_to_date);
        fromDateInput = findViewById(R.id.aeps_report_from_date);
        app.util2.AppUtils.disableKeyboard(toDateInput);
        app.util2.AppUtils.disableKeyboard(fromDateInput);

        fromDateInput.setOnClickListener(new LedgerStartDateClickListener(this));
        toDateInput.setOnClickListener(new LedgerEndDateClickListener(this));

        fromDateInput.addTextChangedListener(new LedgerFieldWatcher(this));
        toDateInput.addTextChangedListener(new LedgerFormTextWatcher(this));

        errorLayout = findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        reportList = findViewById(R.id.rv_aeps_report);
        reportList.setHasFixedSize(true);
        layoutManager = app.util2.AppUtils.createLayoutManager(reportList, 20, RecyclerView.VERTICAL, false);
        reportList.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        reportList.setItemAnimator(itemAnimator);
        adapter = new LedgerReportAdapter(context, items);
        reportList.setAdapter(adapter);
        // Starting state: only the shimmer placeholder is visible until the request or the reset
        // task changes it.
        errorLayout.setVisibility(View.GONE);
        reportList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        Handler handler = app.util2.AppUtils.handlerFor(shimmerLayout);
        // This task is scheduled for 400 ms, later than the 200 ms fetch below.
        handler.postDelayed(new LedgerResultsResetTask(this), 400L);

        // A no-argument Handler uses the looper of the thread running onCreate, so fetchReports
        // runs on that thread 200 ms later, after the views above are set.
        new Handler().postDelayed(() -> fetchReports(this), 200L);

    }

}
