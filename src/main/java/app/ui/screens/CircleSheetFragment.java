/*
 * Bottom sheet for picking a circle. onCreateView builds the adapter on the circles list and then
 * asks the store for the cached response of service id 22. If a cached response exists, it is
 * parsed into circles at once and the shimmer is hidden. Otherwise a ReloadTask is posted 200 ms
 * later to load fresh data. Item clicks go to ItemClickListener4 and typing in the search box goes
 * to SearchTextWatcher2; each is given this fragment. dismissSheet lets those helpers close the
 * sheet.
 */
package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CircleAdapter;
import app.model3.NoticeInfo;
import app.database.AppDataStore;
import app.api.parse.JsonResponseParser;
import app.api.parse.RecyclerHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;

import java.util.ArrayList;

public class CircleSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG =CircleSheetFragment.class.getSimpleName();

    public RecyclerView circleList;
    public CircleAdapter circleAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public Context context;
    public EditText searchView;
    public AppDataStore cache;

    /**
     * This is the list object handed to CircleAdapter, so it is cleared and refilled in place
     * before notifyDataSetChanged.
     */
    public ArrayList<NoticeInfo> circles=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for DialogStyle to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_circle_bottom_sheet, container, false);
        // getContext is non-null while the view is being created, and the adapter and store below
        // are built from it.
        context=getContext();
        circleAdapter=new CircleAdapter(context,circles);
        searchView=view.findViewById(R.id.etSearch);
        circleList=view.findViewById(R.id.rv_bottom_sheet_mobile_circle);
        shimmerLayout=view.findViewById(R.id.shimmer_lyt);
        AppUtils.setupRecyclerView(circleList);
        circleList.setAdapter(circleAdapter);



        RecyclerHelper.attachTo(circleList).onItemClickListener = new ItemClickListener4(this);


        cache =new AppDataStore(context);
        // A null result means nothing is cached for service 22, which sends the sheet down the
        // fresh-load branch with the shimmer still showing.
        String data= cache.getCacheDataOnServiceId(22);
        if (data!=null) {
            shimmerLayout.setVisibility(View.GONE);
            circleList.setVisibility(View.VISIBLE);
            // The list field outlives a recreated view, so it is cleared before addAll to avoid
            // listing the cached circles twice.
            circles.clear();
            circles.addAll(JsonResponseParser.parseCircles(data));
            StringBuilder builder = new StringBuilder().append("Cache Data: ");
            AppUtils.logList(circles, builder, TAG);
            circleAdapter.notifyDataSetChanged();
        }else {
            Log.e(TAG,"initView: FreshData");
            // new Handler() binds to the calling thread's looper, which here is the main thread
            // because onCreateView runs there.
            new Handler().postDelayed(new ReloadTask(this),200);
        }


        searchView.addTextChangedListener(new SearchTextWatcher2(this));
        return view;
    }

    /** Closes the sheet once a circle is picked. */
    public void dismissSheet() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
