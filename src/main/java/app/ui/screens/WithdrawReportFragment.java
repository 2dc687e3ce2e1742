/*
 * Shows the wallet withdraw report. onViewCreated binds the date fields, chips, list, shimmer and
 * error layout, presets the from date to seven days back, shows the shimmer and posts a TaskRunner
 * after 400 ms. Changing the chip with both dates filled restarts the shimmer and calls
 * fetchWithdrawReport. That method POSTs a JSON body with status Withdraw and the two dates, then
 * switches between the list, error and no-internet views on the reply. showDatePicker checks a
 * date picked into the shared calendar against the other field through isDateAfter before writing
 * it.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.model3.AccountInfo;
import app.payload.request.RequestPayloads;
import app.ui.adapter.WalletReportAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;


import in.agent.avnspay.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WithdrawReportFragment extends BaseFragment2 implements ChipGroup.OnCheckedChangeListener
{
    public static final String TAG = WithdrawReportFragment.class.getSimpleName();
    public RecyclerView reportList;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    /**
     * Filled by showError and bound from inside errorLayout in onViewCreated, so showError must
     * not run before the view exists.
     */
    public MaterialTextView errorTitle, errorSubtitle;
    /**
     * Set in onAttach, which runs before onViewCreated, so the adapter and the requests can use
     * it.
     */
    public Context context;
    public WalletReportAdapter adapter;
    public EditText fromDateInput, toDateInput;
    /**
     * Created in showDatePicker with pattern MM/dd/yyyy in Locale.US; it is null until the first
     * pick.
     */
    public SimpleDateFormat dateFormat;
      /**
       * The last chip that was checked. It starts at View.NO_ID and is restored when the group
       * reports no selection.
       */
      public int selectedChipId = View.NO_ID;

    public WithdrawReportFragment() {
        // Required empty public constructor
    }
    /**
     * Holds the date being picked. showDatePicker reads it, so it must already hold the chosen day
     * when that method runs.
     */
    public final java.util.Calendar calendar = java.util.Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateListener;
    public ChipGroup chipGroup;
    /**
     * Backing list handed to the adapter. It is cleared and refilled on each successful reply, and
     * the adapter is notified after each change.
     */
    public ArrayList<AccountInfo> transactions=new ArrayList<>();
         @Override
         public void onViewCreated(View view, Bundle savedState) {
             super.onViewCreated(view, savedState);

             ConstraintLayout root = view.findViewById(R.id.aeps_report_root_view);
             toDateInput = view.findViewById(R.id.aeps_report_to_date);
              fromDateInput = view.findViewById(R.id.aeps_report_from_date);
             chipGroup = view.findViewById(R.id.aeps_report_chip_group);
             // With single selection, checking one chip unchecks the other.
             chipGroup.setSingleSelection(true);

             AppUtils.makeNonEditable(toDateInput);

             // The from date starts seven days before the current date, written through
             // toDdMmmYyyyFromMmDdYyyy. The to field gets no preset here.
             fromDateInput.setText(AppUtils.toDdMmmYyyyFromMmDdYyyy(AppUtils.getDateSevenDaysAgo((AppUtils.getCurrentDate()))));
             fromDateInput.setOnClickListener(new DateFieldClickListener(this));
             toDateInput.setOnClickListener(new DatePickerClickListener5(this));

             fromDateInput.addTextChangedListener(new FormFieldWatcher(this));
             toDateInput.addTextChangedListener(new FieldsTextWatcher(this));

             errorLayout = view.findViewById(R.id.ll_error);
             errorLayout.setVisibility(View.GONE);
             errorImage = errorLayout.findViewById(R.id.imgError);
             errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
             errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
             shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);

             shimmerLayout.setVisibility(View.GONE);
              reportList = view.findViewById(R.id.rv_aeps_report);
             reportList.setHasFixedSize(true);
             layoutManager = AppUtils.createLayoutManager(reportList, 20, RecyclerView.VERTICAL, false);
             reportList.setLayoutManager(layoutManager);

             RecyclerView.ItemAnimator animator = new DefaultItemAnimator();

             reportList.setItemAnimator(animator);

             adapter = new WalletReportAdapter(context,transactions);
             reportList.setAdapter(adapter);

             errorLayout.setVisibility(View.GONE);
             reportList.setVisibility(View.GONE);
             // Initial state: only the shimmer is visible until a reply or the posted task changes
             // it.
             shimmerLayout.setVisibility(View.VISIBLE);

             // The TaskRunner is posted through the handler from AppUtils.getHandler with a 400 ms
             // delay, after the shimmer has been made visible.
             AppUtils.getHandler(shimmerLayout).postDelayed(
                     new TaskRunner(this),
                     400);

             // The listener is registered last, so none of the setup above can trigger a fetch
             // through onCheckedChanged.
             chipGroup.setOnCheckedChangeListener(this);
         }




    /**
     * Inflates fragment_wallet_withdraw_report. The aeps_ ids bound in onViewCreated must exist in
     * that layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_withdraw_report, container, false);
    }


    /**
     * The lifecycle overrides from here down to onStop only call through to super.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu()
    {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }



    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int currentChipId) {
        // A NO_ID callback means the active chip was unchecked. Re-checking selectedChipId
        // restores it, and the method returns before any fetch.
        if (currentChipId == View.NO_ID) {
            chipGroup.check(selectedChipId);
            return;
        }

        // Both date fields must be non-empty; otherwise a toast asks to fill them and no request
        // is sent. selectedChipId is still updated below in either case.
        if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {
            errorLayout.setVisibility(View.GONE);
            reportList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            // The shimmer is started here so that the no-internet, exception and onError branches,
            // which check isShimmerStarted, can switch to the error view.
            shimmerLayout.startShimmer();
            fetchWithdrawReport();
        } else
            Toast.makeText(context, "Fill all fields", Toast.LENGTH_SHORT)
                    .show();

        selectedChipId = currentChipId;
    }

 /**
  * Builds and sends the report request. The status is always "Withdraw", whichever chip is
  * checked.
  */
 public final void fetchWithdrawReport()
    {
        try
        {
            chipGroup.getCheckedChipId();
            String selectedStatus="Withdraw";
             String fromDate=(fromDateInput.getText().toString().trim());
            String toDate=(toDateInput.getText().toString().trim());
            // Both dates are read as they appear in the fields and converted with
            // toYyyySlashMmDdFromDdMmmYyyy before going into the request body.
            fromDate=AppUtils.toYyyySlashMmDdFromDdMmmYyyy(fromDate);
            toDate=AppUtils.toYyyySlashMmDdFromDdMmmYyyy(toDate);
            new PreferenceManager2(context);

            HashMap<String, String> headers = new HashMap();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap();
            // buildReportRequestJson combines the status and the two converted dates into the POST
            // body. params stays empty, and the bearer token goes in the Authorization header.
            String mRequestBody = RequestPayloads.buildReportRequestJson(selectedStatus,fromDate,toDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.b2bAccountReportsUrl;
            Log.e(TAG, "mURL: " + mURL);
            // When offline, no request is sent and the no-internet error appears, but only if the
            // shimmer is running.
            if (RequestPayloads.isInternetAvailable(context))
            {
            // POST sends the JSON body; the listener runs on a reply and touches views, so the
            // view must still exist then.
            ApiRequester.sendRequest(context, mURL, Request.Method.POST, mRequestBody, params, headers,new ResponseCallback()
                    {
                        @Override
                        public void onSuccess(String response)
                        {

                            try
                            {
                                // Clearing and notifying first empties the list on every reply, so
                                // old rows never mix with new ones.
                                transactions.clear();
                                adapter.notifyDataSetChanged();
                                errorLayout.setVisibility(View.GONE);
                                reportList.setVisibility(View.VISIBLE);
                                // The shimmer is stopped before the checks below, so their
                                // shimmerLayout.isShimmerStarted() guards are false from here on.
                                shimmerLayout.setVisibility(View.GONE);
                                shimmerLayout.stopShimmer();
                                Log.e("onSuccessResponse: ", response);
                                if (response != null && !response.trim().isEmpty())
                                {
                                    if(JsonResponseParser.isSuccess(response))
                                    {
                                        // Rows from parseWithdrawHistory are appended to the
                                        // now-empty list. An empty result leaves the list visible
                                        // and empty.
                                        transactions.addAll(JsonResponseParser.parseWithdrawHistory(response));

                                        adapter.notifyDataSetChanged();

                                         if (shimmerLayout.isShimmerStarted())
                                        {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.GONE);
                                            reportList.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else
                                    {
                                        String error = JsonResponseParser.parseErrorMessage(response);
                                        // A failure reply without a parseable message leaves the
                                        // empty list visible and shows no error.
                                        if(error!=null)
                                        {
                                            // Hides the list, shows the error layout and fills
                                            // the error texts.
                                            reportList.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                            "Error Occurred",error );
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
                                        reportList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                "No data found",getResources().getString(R.string.no_data));
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                if (shimmerLayout.isShimmerStarted())
                                {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                            "Error Occurred",getResources().getString(R.string.something_wrong));
                                }
                            }
                        }

                        @Override
                        public void onError(String message)
                        {
                            // onError does not touch the list. It shows the message only when the
                            // message is non-null and the shimmer is still running.
                            Log.e(TAG, "onErrorResponse: "+message);
                            if (message != null&&shimmerLayout.isShimmerStarted())
                            {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                        "Error Occurred",
                                        message);
                            }
                        }
                    });
            }
            else
            {

                if (shimmerLayout.isShimmerStarted())
                {

                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    reportList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
            }
        }catch (Exception e){
            // Any exception while building or sending the request is printed and shown as the
            // generic error, provided the shimmer is running.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted())
            {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Glide loads the given drawable into errorImage. Callers make errorLayout visible themselves;
     * this method only fills its image and texts.
     */
    public final void showError(Drawable img, String title, String subTitle) {
        Glide.with(context).load(img).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subTitle);
    }

    /**
     * The picked day is taken from calendar, formatted as MM/dd/yyyy and converted with
     * toDdMmmYyyyFromMmDdYyyy, so isDateAfter can compare it with the other field's text.
     */
    public final void showDatePicker(EditText view) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (view.equals(fromDateInput)) {
            // For the from field, the to date must be strictly after the pick. Picking the same
            // day as the to date, or picking while the to field is empty, shows the invalid-date
            // toast and keeps the old text.
            if (isDateAfter(AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime())),
                    toDateInput.getText().toString().trim()))
                AppUtils.setDateText(calendar, dateFormat, view);
            else Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
        } else if (view.equals(toDateInput)) {
            // For the to field, the pick must fall strictly after the from date, so equal from and
            // to dates are rejected here as well.
            if (isDateAfter(AppUtils.getText(fromDateInput),
                    AppUtils.toDdMmmYyyyFromMmDdYyyy(dateFormat.format(calendar.getTime()))))
                AppUtils.setDateText(calendar, dateFormat, view);
            else Toast.makeText(context, "Please enter valid Date.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when timeStamp parses to a moment strictly after pickedDate. Both strings
     * are parsed with "dd MMM yyyy" in Locale.US, so month abbreviations must be in English.
     */
    public static boolean isDateAfter(String pickedDate, String timeStamp)
    {
        boolean isAfter = false;
        try
        {
            String pattern = "dd MMM yyyy";
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(pattern, Locale.US);

            Date pickedFromDate = simpleDateFormat.parse(pickedDate);
            Date toDate = simpleDateFormat.parse(timeStamp);

            // Date.after is strict, so equal dates give false.
            if(toDate.after(pickedFromDate))
            {
                isAfter= true ;
            }
        } catch (Exception e){
        }
        // Parse failures, including null or empty text, are swallowed and leave isAfter false, so
        // bad input reads as "not after".
        return isAfter;
    }


}
