/*
 * Builds the agent home screen from the stored user and the services that user is authorized for.
 * onCreateView shows the user's name, avatar and balance, and fills a horizontal banner carousel
 * from a fixed list. It then builds a three-column grid of quick-action tiles, adding each tile
 * only if the user has its service id or provider, and routes tile taps by the tile's number. It
 * also wires the wallet cards and the two booking buttons to their screens and loads four banner
 * images through Glide. onResume asks the server for the user's details again with the bearer
 * token and hands the response to BalanceUpdateCallback with this fragment, so the data is fetched
 * again each time the screen returns to the foreground.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.ui.adapter.AdvertiseBannerAdapter;
import app.ui.adapter.QuickActionAdapter;
import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.payload.request.RequestPayloads;
import app.model3.ProductInfo;
import app.model3.SizedTitle;
import app.model3.TokenInfo;
import app.model3.UserProfile;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.DashboardLauncher;
import app.api.parse.PreferenceManager2;
import app.api.parse.RecyclerHelper;
import app.api.parse.SpacingItemDecoration;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.AddServiceScreen;
import in.agent.avnspay.app.activity.DTHRechargeDashboard;
import in.agent.avnspay.app.activity.FingpayMicroATMDashboard;
import in.agent.avnspay.app.activity.MobileRechargeDashboard;
import in.agent.avnspay.app.activity.WalletTopUpScreen;
import in.agent.avnspay.app.activity.WalletWithdrawScreen;
import in.agent.avnspay.app.ui.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardFragment extends BaseFragment2 {

    public String tag = DashboardFragment.class.getSimpleName();


    /**
     * Set from getActivity() in onCreateView and reused by onResume for the data store and the
     * request, so it is only valid after the view has been created.
     */
    public Context context;

    public RecyclerView bannerList, quickActionList;
    public ImageView banner2Logo, banner2, banner1Logo, banner1;
    public CardView walletTopUpCard, walletWithdrawCard;
    public TextView nameView, balanceView;
    public Button bizPocketButton, bizSmartButton;

    /**
     * Holds the exact list given to QuickActionAdapter, so a click position from the grid indexes
     * the same tile the user sees. The click listener reads it by position and casts each entry to
     * ProductInfo.
     */
    public ArrayList<Object> quickActionItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        context = getActivity();

        bannerList = view.findViewById(R.id.rvAdvertisement);
        quickActionList = view.findViewById(R.id.rvQuickActions);

        banner2Logo         = view.findViewById(R.id.imgBanner2Logo);
        banner2             = view.findViewById(R.id.imgBanner2);
        banner1Logo         = view.findViewById(R.id.imgBanner1Logo);
        banner1             = view.findViewById(R.id.imgBanner1);

        walletTopUpCard     = view.findViewById(R.id.cvWalletTopUp);
        walletWithdrawCard  = view.findViewById(R.id.cvWalletWithdraw);

        nameView            = view.findViewById(R.id.tvName);
        balanceView         = view.findViewById(R.id.tvBalance);

        TextView tvDescription         = view.findViewById(R.id.tvDescription);
        bizPocketButton     = view.findViewById(R.id.btnBookNowBizPocket);
        bizSmartButton      = view.findViewById(R.id.btnBookNowBizSmart);
        Button demoData     = view.findViewById(R.id.btnDemo);

        // The stored user is dereferenced without a null check, so a saved user is a precondition
        // for building this screen.
        AppDataStore dataStore = new AppDataStore(context);
        UserProfile user = dataStore.getUser();


        // The avatar gets the full name in title and a theme color int in size, both carried by a
        // SizedTitle.
        SizedTitle title = new SizedTitle();
        title.title = user.firstName + " " + user.lastName;
        title.size = ContextCompat.getColor(getActivity(), R.color.colorSecondaryVariant);
        AvatarView avatarView = view.findViewById(R.id.avatar_view);
        avatarView.setUser(title);

        // Produces a greeting such as "hello Asha" from the literal prefix plus the first name.
        AppUtils.appendAndSetText(AppUtils.newBuilder("hello "), user.firstName, nameView);
        // Double.toString prints the raw value, so a balance of 1000 shows as "1000.0" and 1250.5
        // as "1250.5".
        balanceView.setText(Double.toString(user.balance));

        // attach snap helper to recyclerView
        new LinearSnapHelper().attachToRecyclerView(bannerList);

        // set layout manager
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The horizontal layout plus the snap helper above makes each fling settle with one banner
        // aligned, rather than stopping between two.
        bannerList.setLayoutManager(llm);

        // disable animations
        bannerList.setItemAnimator(null);

        // The first spacing argument is 8dp converted to pixels and the second is 0, unlike the
        // grid below, which passes raw values.
        bannerList.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPxFromSystem(8), 0));

        // insert items into array list
        ArrayList<TokenInfo> data = new ArrayList<>();

        TokenInfo m1 = new TokenInfo();
        m1.value = "http://203.0.113.10/api/banner/1.jpg";
        TokenInfo m2 = new TokenInfo();
        m2.value = "http://203.0.113.10/api/banner/2.jpg";
        TokenInfo m3 = new TokenInfo();
        m3.value = "http://203.0.113.10/api/banner/3.jpg";
        TokenInfo m4 = new TokenInfo();
        m4.value = "http://203.0.113.10/api/banner/4.jpg";

        // Insertion order, not the numbering of the variables, sets the carousel order: banner 2
        // first, then 3, 1 and 4.
        data.add(m2);
        data.add(m3);
        data.add(m1);
        data.add(m4);

        // passing array list to the recyclerView adapter
        AdvertiseBannerAdapter adapter = new AdvertiseBannerAdapter(context, data);
        bannerList.setAdapter(adapter);

        // attach event click listener
        RecyclerHelper.addTo(bannerList).onItemClickListener = new RecyclerHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
            }
        };


        quickActionList.setHasFixedSize(true);
        // set layout manager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        quickActionList.setLayoutManager(gridLayoutManager);

        AppUtils.setupRecyclerView(quickActionList);

        // add space between items in the grid
        quickActionList.addItemDecoration(new SpacingItemDecoration(4, 4));

        // insert items into array list
        ArrayList<Object> quickActions = new ArrayList<>();

        // In every tile, number is both the service id given to hasServiceId and the key the click
        // listener switches on. age receives a drawable resource, and gender and birthDate receive
        // hex color strings.
        ProductInfo aeps = new ProductInfo();
        aeps.number = 7;
        aeps.name = "AEPS";
        aeps.age = R.drawable.ic_fingerprint;
        aeps.gender = "#FDA058";
        aeps.birthDate = "#FFF1DD";

        ProductInfo mobileRecharge = new ProductInfo();
        mobileRecharge.number = 9;
        mobileRecharge.name = "Mobile";
        mobileRecharge.age = R.drawable.ic_smartphone;
        mobileRecharge.gender = "#B958FA";
        mobileRecharge.birthDate = "#F1DBFF";

        ProductInfo dthRecharge = new ProductInfo();
        dthRecharge.number = 11;
        dthRecharge.name = "DTH";
        dthRecharge.age = R.drawable.ic_television;
        dthRecharge.gender = "#628EF6";
        dthRecharge.birthDate = "#B7D0FF";

        ProductInfo bbpsPayments = new ProductInfo();
        bbpsPayments.number = 6;
        bbpsPayments.name = "BBPS";
        bbpsPayments.age = R.drawable.ic_light_bulb;
        bbpsPayments.gender = "#4CC2AF";
        bbpsPayments.birthDate = "#B5F2E8";

        ProductInfo dmt = new ProductInfo();
        dmt.number = 1;
        dmt.name = "DMT";
        dmt.age = R.drawable.ic_transfer;
        dmt.gender = "#FC5859";
        dmt.birthDate = "#FFE6E5";

        ProductInfo services = new ProductInfo();
        services.number = 16;
        services.name = "Services";
        services.age = R.drawable.ic_add_service;
        services.gender = "#FFD700";
        services.birthDate = "#FFFF8A";

        // New Sale Transaction, M-ATM Cash Withdrawal
        ProductInfo posSaleTransaction = new ProductInfo();
        // Three tiles share number 19, and the click listener tells them apart only by name
        // ("SALE", "MATM", "M-ATM"). Changing one of these name strings therefore changes where
        // the tile leads.
        posSaleTransaction.number = 19;
        posSaleTransaction.name = "SALE";
        posSaleTransaction.age = R.drawable.ic_credit_card;
        posSaleTransaction.gender = "#189AB4";
        posSaleTransaction.birthDate = "#cbe9f3";

        ProductInfo posCashWithdrawTransaction = new ProductInfo();
        posCashWithdrawTransaction.number = 19;
        posCashWithdrawTransaction.name = "MATM";
        posCashWithdrawTransaction.age = R.drawable.ic_pos;
        posCashWithdrawTransaction.gender = "#ED4F70";
        posCashWithdrawTransaction.birthDate = "#ffcbd7";


        // Fingpay Cash Withdraw
        ProductInfo fingpayCashWithdrawTransaction = new ProductInfo();
        fingpayCashWithdrawTransaction.number = 19;
        fingpayCashWithdrawTransaction.name = "M-ATM";
        fingpayCashWithdrawTransaction.age = R.drawable.ic_fingpay;
        fingpayCashWithdrawTransaction.gender = "#A4745A";
        fingpayCashWithdrawTransaction.birthDate = "#c8ab9c";


        // insert items as per the authorized services
        if(RequestPayloads.hasServiceId(context, mobileRecharge.number)) {
            quickActions.add(mobileRecharge);
        }

        if(RequestPayloads.hasServiceId(context, dthRecharge.number)) {
            quickActions.add(dthRecharge);
        }

        if(RequestPayloads.hasServiceId(context, bbpsPayments.number)) {
            quickActions.add(bbpsPayments);
        }

        if(RequestPayloads.hasServiceId(context, dmt.number)) {
            quickActions.add(dmt);
        }

        if(RequestPayloads.hasServiceId(context, aeps.number)) {
            quickActions.add(aeps);
        }

        // Quick Actions Badges for POS devices, shown per registered service provider

        if(RequestPayloads.hasApiProvider(context, "Mosambee")) {
            quickActions.add(posSaleTransaction);                   // SALE Badge
        }

        if(RequestPayloads.hasApiProvider(context, "Mosambee")) {
            quickActions.add(posCashWithdrawTransaction);           // M-ATM Badge
        }

        if(RequestPayloads.hasApiProvider(context, "Fingpay")) {
            quickActions.add(fingpayCashWithdrawTransaction);       // M-ATM Fingpay Badge
        }

        if(RequestPayloads.hasServiceId(context, services.number)) {
            quickActions.add(services);
        }

        // Kept in the field so the anonymous click listener below reads the same list instance the
        // adapter displays.
        quickActionItems = quickActions;
        // passing array list to the recyclerView adapter
        QuickActionAdapter quickActionAdapter = new QuickActionAdapter(context, quickActionItems);
        quickActionList.setAdapter(quickActionAdapter);

        // attach event click listener
        RecyclerHelper.addTo(quickActionList).onItemClickListener = new RecyclerHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                PreferenceManager2 manager = new PreferenceManager2(getActivity());

                // Dispatch by number: 9 opens the mobile recharge screen and 11 the DTH screen. 6,
                // 1 and 7 go through DashboardLauncher as BBPS, DMT and AEPS, passing the stored
                // token and credentials. 19 branches on the name, and 16 opens the add-service
                // screen. Any other number does nothing.
                if(((ProductInfo) quickActionItems.get(position)).number == 9) {
                    Intent intent = new Intent(getActivity(), MobileRechargeDashboard.class);
                    startActivity(intent);
                }
                else
                if (((ProductInfo) quickActionItems.get(position)).number == 11){
                    Intent intent = new Intent(getActivity(),DTHRechargeDashboard.class);
                    startActivity(intent);
                }
                else

                if(((ProductInfo) quickActionItems.get(position)).number == 6) {
                    DashboardLauncher.launchDashboard(getActivity(), DashboardLauncher.ServiceType.BBPS,PreferenceManager2.getUserToken(),PreferenceManager2.getCredentials());
                }
                else

                if(((ProductInfo) quickActionItems.get(position)).number == 1) {
                    DashboardLauncher.launchDashboard(getActivity(), DashboardLauncher.ServiceType.DMT,PreferenceManager2.getUserToken(),PreferenceManager2.getCredentials());
                }
                else

                if(((ProductInfo) quickActionItems.get(position)).number == 7) {
                    DashboardLauncher.launchDashboard(getActivity(), DashboardLauncher.ServiceType.AEPS,PreferenceManager2.getUserToken(),PreferenceManager2.getCredentials());
                }

                else

                if(((ProductInfo) quickActionItems.get(position)).number == 19) {
                    // compareToIgnoreCase means "Sale" or "sale" also match. A number-19 tile
                    // whose name matches none of the three branches does nothing.
                    if(((ProductInfo) quickActionItems.get(position)).name.compareToIgnoreCase("SALE") == 0) {
                        // Launch Sale Dashboard
                        DashboardLauncher.launchDashboard(getActivity(), DashboardLauncher.ServiceType.SALE, PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                    } else if((((ProductInfo) quickActionItems.get(position)).name.compareToIgnoreCase("MATM")) == 0) {
                        // Launch WithDraw Dashboard
                        DashboardLauncher.launchDashboard(getActivity(), DashboardLauncher.ServiceType.WITHDRAW, PreferenceManager2.getUserToken(), PreferenceManager2.getCredentials());
                    } else if ((((ProductInfo) quickActionItems.get(position)).name.compareToIgnoreCase("M-ATM")) == 0) {
                        // Launch Fingpay Microatm
                        Intent intent = new Intent(getActivity(), FingpayMicroATMDashboard.class);
                        startActivity(intent);
                    }
                }
                else

                if(((ProductInfo) quickActionItems.get(position)).number == 16) {
                    Intent intent = new Intent(getActivity(), AddServiceScreen.class);
                    startActivity(intent);
                }
            }
        };


        // Topup
        walletTopUpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WalletTopUpScreen.class);
                startActivity(intent);
            }
        });

        // Withdraw
        walletWithdrawCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WalletWithdrawScreen.class);
                startActivity(intent);
            }
        });

        // Nav Service Screen from BizPocket View Card
        bizPocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends isRedirect true and NavPos 1, the same extras as the BizSmart button, so
                // AddServiceScreen receives identical input from both buttons.
                Intent intent = new Intent(getActivity(), AddServiceScreen.class);
                Bundle args = new Bundle();
                args.putBoolean("isRedirect", true);
                args.putInt("NavPos", 1);
                intent.putExtras(args);
                startActivity(intent);
            }
        });

        // Nav Service Screen from BizSmart View Card
        bizSmartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddServiceScreen.class);
                Bundle args = new Bundle();
                args.putBoolean("isRedirect", true);
                args.putInt("NavPos", 1);
                intent.putExtras(args);
                startActivity(intent);
            }
        });

        // Load banner 2 images from the server.
        RequestBuilder<Drawable> banner2Request = Glide.with(context).asDrawable();
        banner2Request.load("http://203.0.113.10/api/productimages/MPOSDevice.png");
        banner2Request.transition(DrawableTransitionOptions.withCrossFade());
        banner2Request.listener(new DrawableLoadListenerA(this));
        banner2Request.into(banner2);

        RequestBuilder<Drawable> banner2LogoRequest = Glide.with(context).asDrawable();
        // The two logo views load the same image path, one for each banner.
        banner2LogoRequest.load("http://203.0.113.10/api/productimages/AEPSLogo.png");
        banner2LogoRequest.transition(DrawableTransitionOptions.withCrossFade());
        banner2LogoRequest.listener(new DrawableLoadListenerB(this));
        banner2LogoRequest.into(banner2Logo);

        // Load banner 1 images from the server.
        RequestBuilder<Drawable> banner1Request = Glide.with(context).asDrawable();
        banner1Request.load("http://203.0.113.10/api/productimages/MATMDevice.png");
        banner1Request.transition(DrawableTransitionOptions.withCrossFade());
        banner1Request.listener(new ImageLoadListener(this));
        banner1Request.into(banner1);

        RequestBuilder<Drawable> banner1LogoRequest = Glide.with(context).asDrawable();
        banner1LogoRequest.load("http://203.0.113.10/api/productimages/AEPSLogo.png");
        banner1LogoRequest.transition(DrawableTransitionOptions.withCrossFade());
        banner1LogoRequest.listener(new ImageLoadListener2(this));
        banner1LogoRequest.into(banner1Logo);

        return view;
    }

    /**
     * Runs on every return to the foreground as well as after the first creation, so the user
     * details are requested each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Read the stored user
            String paramUserPhone = new AppDataStore(context).getUser().mobile;
            // Encode spaces for the URL
            paramUserPhone = paramUserPhone.replace(" ", "%20");

            // Set Auth header
            HashMap<String, String> headers = new HashMap<>();
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            String url = ApiUrls.userDetailsUrl + paramUserPhone;
            // A GET with an empty body and no parameters. The only header is the bearer token, and
            // BalanceUpdateCallback receives both the response and this fragment.
            ApiRequester.sendRequest(context, url, Request.Method.GET, "", new HashMap<String, String>(), headers, new BalanceUpdateCallback(this));

        } catch (Exception e) {
            // Any failure, such as a missing stored user or mobile, is only printed, and the
            // screen keeps the values set in onCreateView.
            e.printStackTrace();
        }
    }
}
