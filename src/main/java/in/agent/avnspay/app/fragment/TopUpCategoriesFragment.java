/*
 * Shows the list of top-up payment options and opens the matching next step. It needs a Razorpay
 * client before its views can be set up. The key comes from preferences in onCreateView, or from
 * cached data for service id 25 in onViewCreated, where it is parsed and saved back to
 * preferences. When neither source has it, a payment-initiate POST is sent and PaymentCallback
 * receives the view. initViews wires the Next button and asks Razorpay for the enabled payment
 * methods. That response sets the enabled flags and fills the bank and wallet lists, and
 * buildPaymentMethods turns them into the options the adapter shows. Next maps the chosen option's
 * position code to a server request or to a fragment handed to listener.
 */
package in.agent.avnspay.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.razorpay.BaseRazorpay;
import com.razorpay.Razorpay;

import app.ui.adapter.TopupCategoryAdapter;
import app.model3.BankItem;
import app.model3.OfferInfo;
import app.model3.WalletItem;
import app.ui.screens.CardPaymentFragment;
import app.ui.screens.ActionOwner;
import app.ui.screens.TopUpCategoryCallback;
import app.ui.screens.PaymentCallback;
import app.ui.screens.WalletFragment;
import app.ui.screens.CategoryClickListener;
import app.ui.screens.BaseFragment2;
import app.ui.screens.WalletUpiFragment;
import app.ui.screens.BankListFragment;
import app.api.parse.ApiRequester;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.database.AppDataStore;
import app.api.urls.ApiUrls;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class TopUpCategoriesFragment extends BaseFragment2 {
    public static final String TAG = TopUpCategoriesFragment.class.getSimpleName();
    /**
     * Set in onAttach and set again to getActivity in onCreateView.
     */
    public Context context;
    public ConstraintLayout rootLayout;
    public Button nextButton;
    public RecyclerView categoriesRecycler;
    public ProgressBar progressBar;

    public TopupCategoryAdapter categoriesAdapter;
    public OfferInfo selectedCategory;
    /**
     * Must be non-null before initViews runs, since initViews calls getPaymentMethods and
     * getBankLogoUrl on it.
     */
    public Razorpay razorpay;

    /**
     * All flags start false and are set only in onPaymentMethodsReceived; buildPaymentMethods
     * reads them to decide which options to list.
     */
    public boolean upiEnabled = false;
    public boolean netBankingEnabled = false;
    public boolean debitCardEnabled = false;
    public boolean creditCardEnabled = false;
    public boolean walletEnabled = false;
    /**
     * Filled from the payment-methods response and passed whole to BankListFragment and
     * WalletFragment through their arguments.
     */
    public ArrayList<BankItem> netBanks = new ArrayList<>();
    public ArrayList<WalletItem> wallets = new ArrayList<>();
    public AppDataStore cacheManager;
    /**
     * Holds the raw cached data for service id 25; the key id actually used is parsed from it with
     * parseKeyId.
     */
    public String gatewayKey;
    public TopUpCategoriesFragment() {
    }

    @Override
    public void onAttach(@NonNull Context ctxt) {
        super.onAttach(ctxt);
        context = ctxt;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up_categories, container, false);
        context = getActivity();
        // Each static PreferenceManager2 use in this class follows a constructor call with the
        // current context, and the instance itself is not kept here.
        new PreferenceManager2(context);
        // This local shadows the field of the same name, so the field is still unset after
        // onCreateView.
        String gatewayKey = PreferenceManager2.getGatewayKey();
        // A blank key leaves razorpay null, which sends onViewCreated down the cache or network
        // path.
        if(!gatewayKey.trim().isEmpty()){
            razorpay = new Razorpay(getActivity(), gatewayKey);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There are three paths. A key from onCreateView goes straight to initViews. Cached data
        // is parsed and, if it yields a key id, builds the client and then the views. With no
        // cache, a POST is sent and the views are left to PaymentCallback.
        if (razorpay == null) {
            cacheManager = new AppDataStore(context);
            gatewayKey = cacheManager.getCacheDataOnServiceId(25);
            if (gatewayKey != null) {
                String keyId = JsonResponseParser.parseKeyId(gatewayKey);
                // If the cached data holds no key id, neither razorpay nor the views are set up on
                // this path.
                if (keyId != null) {
                    new PreferenceManager2(context);
                    PreferenceManager2.editor.putString("gateway_key", keyId);
                    // commit writes the key id synchronously under "gateway_key" before the client
                    // is built.
                    PreferenceManager2.editor.commit();
                    razorpay = new Razorpay(getActivity(), keyId);
                    initViews(view);
                }
            } else{
                Log.e(TAG, "initView: Cache NULL");
                try {
                    // The request body is a fixed JSON string, and showoptions=true is added to
                    // the URL as a query parameter.
                    String body = "{\"transaction_id\":\"abcde\",\"vendor\":\"Razorpay\",\"amount\":\"99\",\"payment_mode\":[1],\"product_info\":\"deposit-pg\",\"udf1\":null,\"udf2\":null,\"udf3\":null,\"org_name\":null,\"org_image\":null}";
                    Log.e(TAG, "initiatePayment Body: " + body);
                    String mURL = ApiUrls.paymentInitiateUrl + "?showoptions=true";
                    Log.e(TAG, "mURL: " + mURL);

                    PreferenceManager2 preferenceManager = new PreferenceManager2(context);
                    HashMap<String, String> header = new HashMap<>();
                    // The user token from preferences is sent as a Bearer Authorization header;
                    // params stays empty.
                    header.put("Authorization","Bearer " + PreferenceManager2.getUserToken());

                    HashMap<String,String> params = new HashMap<>();

                    // POST with a JSON body; PaymentCallback gets the view so it can finish
                    // setting up the screen when the response arrives.
                    ApiRequester.sendRequest(context, mURL, Request.Method.POST, body, params,header, new PaymentCallback(TopUpCategoriesFragment.this, preferenceManager, view));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else initViews(view);
    }

    public final void initViews(@NonNull View view) {
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        categoriesRecycler = view.findViewById(R.id.rvTopupCategories);
        nextButton = view.findViewById(R.id.btnNext);
        progressBar = view.findViewById(R.id.pbProgress);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after the payment methods arrive, and selectedPosition
                // -1 means no row is chosen; either case gives null and the Snackbar below.
                selectedCategory = categoriesAdapter != null && categoriesAdapter.selectedPosition != -1 ?
                        categoriesAdapter.categories.get(categoriesAdapter.selectedPosition) : null;
                Fragment nextFragment = null;
                if (selectedCategory != null) {
                    // The switch runs on the position code fixed in buildPaymentMethods, not the
                    // list index; for example, with UPI disabled, Credit Card sits at index 2 but
                    // its code 4 still opens CardPaymentFragment with isDebit false.
                    switch (selectedCategory.position) {
                        //VIRTUAL ACCOUNT
                        case 1:
                            try {
                                new PreferenceManager2(context);
                                HashMap<String, String> header = new HashMap<>();
                                header.put("Authorization","Bearer " + PreferenceManager2.getUserToken());

                                HashMap<String,String> params = new HashMap<>();

                                String mURL = ApiUrls.cdmGetAccodeUrl;
                                Log.e(TAG, "mURL: " + mURL);

                                // Virtual account opens no fragment here; TopUpCategoryCallback
                                // handles the response of this GET request with an empty
                                // body.
                                ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params,header, new TopUpCategoryCallback(TopUpCategoriesFragment.this));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        //BANK DEPOSIT
                        case 2:
                            nextFragment = new ActionOwner();
                            break;

                        //UPI
                        case 3:
                            nextFragment = new WalletUpiFragment();
                            break;

                        //CREDIT CARD
                        case 4:
                            nextFragment = new CardPaymentFragment();
                            Bundle creditCardArgs = new Bundle();
                            // The card fragments share one class, and the isDebit argument is the
                            // only thing that separates credit from debit.
                            creditCardArgs.putBoolean("isDebit", false);
                            nextFragment.setArguments(creditCardArgs);
                            break;

                        //DEBIT CARD
                        case 5:
                            nextFragment = new CardPaymentFragment();
                            Bundle debitCardArgs = new Bundle();
                            debitCardArgs.putBoolean("isDebit", true);
                            nextFragment.setArguments(debitCardArgs);
                            break;

                        //NET BANKING
                        case 6:
                            nextFragment = new BankListFragment();
                            Bundle bankListArgs = new Bundle();
                            bankListArgs.putParcelableArrayList("BankList", netBanks);
                            nextFragment.setArguments(bankListArgs);
                            break;

                        //WALLET
                        case 7:
                            nextFragment = new WalletFragment();
                            Bundle walletListArgs = new Bundle();
                            walletListArgs.putParcelableArrayList("WalletList", wallets);
                            nextFragment.setArguments(walletListArgs);
                            break;
                    }
                    // nextFragment stays null for code 1 and for any code with no case, so nothing
                    // is handed to listener then.
                    if (nextFragment != null) {
                        listener.onFragmentAttached(nextFragment);
                    }
                } else {
                    Snackbar.make(rootLayout, "Please select payment option", Snackbar.LENGTH_LONG).
                            setAction("OK", CategoryClickListener.instance).show();
                }

            }
        });

        razorpay.getPaymentMethods(new BaseRazorpay.PaymentMethodsCallback() {
            @Override
            public void onPaymentMethodsReceived(String paymentMethods) {
                try {
                    Log.e(TAG, "onPaymentMethodsReceived: ");
                    JSONObject jsonObject = new JSONObject(paymentMethods);
                    // UPI takes the response's actual boolean, while the other methods below are
                    // enabled merely by being present and non-null, so "debit_card": false still
                    // turns debit on.
                    if (jsonObject.has("upi") && !jsonObject.isNull("upi")){
                        upiEnabled = jsonObject.getBoolean("upi");
                    }

                    if (jsonObject.has("netbanking") && !jsonObject.isNull("netbanking")) {
                        netBankingEnabled = true;
                        JSONObject netbankingJsonObject = jsonObject.getJSONObject("netbanking");

                        if (netbankingJsonObject != null) {
                            // Each key of the netbanking object is a bank code and its value is
                            // the display name; the logo URL is looked up by code.
                            Iterator<String> keys = netbankingJsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String nbName = netbankingJsonObject.getString(key);
                                Log.e(TAG, "NB: "+ key + " - " + nbName );
                                String logoUrl = razorpay.getBankLogoUrl(key);
                                BankItem bankItem = new BankItem();
                                bankItem.code = key;
                                bankItem.name = nbName;
                                bankItem.logoUrl = logoUrl;
                                netBanks.add(bankItem);
                            }
                        }

                        Log.e(TAG, "NB BankList: "+  netBanks.size());
                    }

                    if (jsonObject.has("debit_card") && !jsonObject.isNull("debit_card")) {
                        debitCardEnabled = true;
                    }

                    if (jsonObject.has("credit_card") && !jsonObject.isNull("credit_card")) {
                        creditCardEnabled = true;
                    }

                    if (jsonObject.has("wallet") && !jsonObject.isNull("wallet")) {
                        walletEnabled = true;
                        JSONObject walletJsonObject = jsonObject.getJSONObject("wallet");

                        if (walletJsonObject != null) {
                            Iterator<String> keys = walletJsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String walletName = walletJsonObject.getString(key);
                                String logoUrl = razorpay.getWalletLogoUrl(key);
                                WalletItem item = new WalletItem();
                                item.code = key;
                                // Both code and name are set to the key; walletName is read but
                                // not stored on the item.
                                item.name = key;
                                item.logoUrl = logoUrl;
                                wallets.add(item);
                            }
                        }
                    }

                    // The adapter is built only after every flag and list above is set, because
                    // buildPaymentMethods reads them at this moment.
                    categoriesAdapter = new TopupCategoryAdapter(context, buildPaymentMethods(TopUpCategoriesFragment.this));
                    categoriesRecycler.setAdapter(categoriesAdapter);
                    // Takes the adapter's initial selection so selectedCategory matches what the
                    // list shows before any tap.
                    selectedCategory = categoriesAdapter.selectedPosition != -1 ?
                            categoriesAdapter.categories.get(categoriesAdapter.selectedPosition) : null;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String s) {
                Log.e(TAG, "onError: " + s);
                // On error the progress bar is hidden, but no adapter is created, so Next keeps
                // showing the Snackbar.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the options in display order. Virtual Account and Bank Deposit are always listed. The
     * rest follow only when their flag is set, in the order UPI, credit, debit, wallet and then
     * net banking, so wallet comes before net banking even though its code is higher.
     */
    public static ArrayList<OfferInfo> buildPaymentMethods(TopUpCategoriesFragment fragment) {
        ArrayList<OfferInfo> items = new ArrayList<>();

        OfferInfo vAccountItem = new OfferInfo();
        vAccountItem.position = 1;
        vAccountItem.text = "Virtual Account";
        vAccountItem.kind = R.drawable.ic_virtual_account;

        OfferInfo bDepositItem = new OfferInfo();
        bDepositItem.position = 2;
        bDepositItem.text = "Bank Deposit";
        bDepositItem.kind = R.drawable.ic_bank_deposit;

        OfferInfo upiItem = new OfferInfo();
        upiItem.position = 3;
        upiItem.text = "UPI";
        upiItem.kind = R.drawable.ic_upi;

        OfferInfo creditCardItem = new OfferInfo();
        creditCardItem.position = 4;
        creditCardItem.text = "Credit Card";
        creditCardItem.kind = R.drawable.ic_cards;

        OfferInfo debitCardItem = new OfferInfo();
        debitCardItem.position = 5;
        debitCardItem.text = "Debit Card";
        debitCardItem.kind = R.drawable.ic_cards;

        OfferInfo netBankingItem = new OfferInfo();
        netBankingItem.position = 6;
        netBankingItem.text = "Internet Banking";
        netBankingItem.kind = R.drawable.ic_internet_banking;

        OfferInfo walletItem = new OfferInfo();
        walletItem.position = 7;
        walletItem.text = "Wallet";
        walletItem.kind = R.drawable.ic_wallet;

        // For example, with only upiEnabled and netBankingEnabled true, the list holds codes 1, 2,
        // 3 and 6, in that order.
        items.add(vAccountItem);
        items.add(bDepositItem);
        if (fragment.upiEnabled) items.add(upiItem);
        if (fragment.creditCardEnabled) items.add(creditCardItem);
        if (fragment.debitCardEnabled) items.add(debitCardItem);
        if (fragment.walletEnabled) items.add(walletItem);
        if (fragment.netBankingEnabled) items.add(netBankingItem);

        return items;
    }

}
