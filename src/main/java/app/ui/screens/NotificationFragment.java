/*
 * Shows a list of notifications passed in through the fragment arguments. When a row is tapped, it
 * asks the server to mark that notification read and opens its details in a dialog fragment.
 * onCreateView builds the list once from the "Notifications" argument. The same list object backs
 * NotificationAdapter and the click handler, so a tapped position indexes straight into it.
 * NotificationReadCallback receives the reply to the read request.
 */
package app.ui.screens;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.parse.RecyclerHelper;
import app.api.urls.ApiUrls;
import app.model3.WalletItem2;
import app.ui.adapter.NotificationAdapter;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationFragment extends Fragment {
    public Activity activity;

    public RecyclerView recyclerView;
    public NotificationAdapter adapter;
    public LinearLayoutManager layoutManager;
    public TextView emptyView;

    public ArrayList<WalletItem2> notifications = new ArrayList<>();

    public String tag = NotificationFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        activity = getActivity();

        recyclerView = view.findViewById(R.id.rvNotification);

        ProgressBar progressBar = view.findViewById(R.id.pbLoader);
        LinearLayout parentLayout = view.findViewById(R.id.llParent);
        emptyView = view.findViewById(R.id.tvEmpty);

        // Without arguments or without the "Notifications" key, the list stays the empty one from
        // the field initializer, and the list and empty view keep the visibility the layout gives
        // them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("Notifications")) {
                notifications = bundle.getParcelableArrayList("Notifications");
                if (notifications.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);

        AppUtils.configureRecycler(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter is created after the argument list has replaced the field, so it shows the
        // passed notifications rather than the initial empty list.
        adapter = new NotificationAdapter(activity, notifications);
        recyclerView.setAdapter(adapter);

        RecyclerHelper recyclerHelper = RecyclerHelper.attach(recyclerView);
        // RecyclerHelper, attached to the list, delivers each tap with the adapter position of the
        // tapped row.
        recyclerHelper.onItemClickListener = new RecyclerHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View view1) {
                AppUtils.logInfo(AppUtils.buildMessage("onItemClicked Not Read: "),
                        notifications.get(position).operatorName, tag);

                // Mark the notification as read on the server
                NotificationFragment fragment = NotificationFragment.this;
                // A failure while building or sending the read request is only printed, so the
                // details dialog below still opens in the same click.
                try {
                    // A PreferenceManager2 is built with the activity before the static getToken
                    // call reads the bearer token; the instance itself is not kept.
                    new PreferenceManager2(fragment.activity);
                    HashMap headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + PreferenceManager2.getToken());
                    HashMap<String, String> params = new HashMap<>();
                    // The notification id is appended to the URL path and sent with GET.
                    String url = ApiUrls.readNotificationUrl + fragment.notifications.get(position).notificationMessageId;
                    Log.e(fragment.tag, "mURL: " + url);
                    ApiRequester.sendRequest(fragment.activity, url, Request.Method.GET, "", params, headers,
                            new NotificationReadCallback(fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NotificationDetailsFragment detailsFragment = new NotificationDetailsFragment();
                Bundle bundle = new Bundle();
                // The tapped notification goes to the details dialog under the "Notification" key,
                // and the dialog is shown on the child fragment manager.
                bundle.putParcelable("Notification", notifications.get(position));
                detailsFragment.setArguments(bundle);
                detailsFragment.show(getChildFragmentManager(), tag);
            }
        };

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
