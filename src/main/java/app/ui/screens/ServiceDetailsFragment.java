/*
 * Full-screen dialog that shows one purchasable item, either a combo (InvoiceInfo) or a single
 * product (OrderInfo), taken from the fragment arguments. onCreateView reads the arguments, fills
 * the name, description, price rows and icon, and decides whether the purchase controls are shown;
 * the two buy buttons go to separate listeners. fetchServiceDetails posts a purchase for the
 * current item and hands the reply to CoinsCallback, while showStatusDialog shows a result dialog.
 * Dismissing the fragment calls back the OnActionListener given at construction.
 */
package app.ui.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.parse.DebouncedClickListener;
import app.api.urls.ApiUrls;
import app.callback.OnActionListener;
import app.model3.InvoiceInfo;
import app.model3.OrderInfo;
import app.payload.request.RequestPayloads;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.material.appbar.MaterialToolbar;

import in.agent.avnspay.app.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

public class ServiceDetailsFragment extends DialogFragment {

    public Context context;
    public MaterialToolbar toolbar;
    public ImageView iconView;
    public TextView productView;
    public TextView serviceView;
    public TextView descriptionView;
    public TextView amountView;
    public TextView coinsView;
    public LinearLayout transactionLayout;
    public LinearLayout amountLayout;
    public LinearLayout coinsLayout;
    public FrameLayout amountFrame;
    public FrameLayout coinsFrame;
    public Button buyAmountButton;
    public Button buyCoinButton;
    public ProgressBar amountProgress;
    public ProgressBar coinProgress;
    /**
     * Called from onDismiss; stays null when the no-argument constructor is used, such as when the
     * system recreates the fragment, and the callback is then skipped.
     */
    public OnActionListener listener;
    /**
     * serviceProduct holds the single product and comboProduct the combo; only the one matching
     * isCombo is filled from the arguments.
     */
    public OrderInfo serviceProduct;
    public InvoiceInfo comboProduct;
    public String tag = ServiceDetailsFragment.class.getSimpleName();
    /**
     * isCombo selects whether comboProduct or serviceProduct is read everywhere in this class;
     * both flags come from the arguments.
     */
    public boolean isCombo = false;
    public boolean isAlreadyPurchased = false;

    public ServiceDetailsFragment(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public ServiceDetailsFragment() {
    }

    /**
     * Shows a non-cancelable result dialog whose only way out is the Okay button, wired to
     * DismissClickListener with this fragment and the dialog.
     */
    public static void showStatusDialog(ServiceDetailsFragment serviceDetailsFragment, Context context, String title, String msg, int status) {
        Objects.requireNonNull(serviceDetailsFragment);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.transaction_status_dialog, null);
        TextView dialogTitleText = dialogView.findViewById(R.id.tvDialogTitle);
        TextView dialogDescText = dialogView.findViewById(R.id.tvDialogDesc);
        ImageView dialogIconImg = dialogView.findViewById(R.id.imgStatusIcon);
        Button btnHome = dialogView.findViewById(R.id.btnHome);
        btnHome.setText("Okay");
        // Status 0 shows the sad face, 1 the happy face and 2 the warning face; any other value
        // keeps whatever icon the layout defines.
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    dialogIconImg.setImageResource(R.drawable.ic_warning_face);
                }
            } else {
                dialogIconImg.setImageResource(R.drawable.ic_happy_face);
            }
        } else {
            dialogIconImg.setImageResource(R.drawable.ic_sad_face);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        // A fully transparent ColorDrawable replaces the window background, so only the inflated
        // layout is drawn, without the default dialog background.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();
        dialogTitleText.setText(title);
        dialogDescText.setText(msg);
        btnHome.setOnClickListener(new DismissClickListener(serviceDetailsFragment, alertDialog));
    }

    /**
     * Posts a purchase request for the current item and hands the response to CoinsCallback;
     * isCoinPayment goes into the payload unchanged. Any exception, including a missing product,
     * is only printed.
     */
    public static void fetchServiceDetails(ServiceDetailsFragment serviceDetailsFragment, boolean isCoinPayment) {
        Objects.requireNonNull(serviceDetailsFragment);
        try {
            // A PreferenceManager2 is built with this fragment's context right before the static
            // token read, and the instance is not kept.
            new PreferenceManager2(serviceDetailsFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> urlQueryParams = new HashMap<>();
            boolean combo = serviceDetailsFragment.isCombo;
            // For a combo the payload carries comboId, otherwise productId; coins, amount and the
            // address flag come from the same item, along with the combo flag and isCoinPayment,
            // and the last two arguments are always "String" and "app".
            String mJsonPayload = combo ? RequestPayloads.buildProductPurchaseJson(
                    serviceDetailsFragment.comboProduct.comboId,
                    serviceDetailsFragment.comboProduct.coins,
                    serviceDetailsFragment.comboProduct.amount,
                    combo, isCoinPayment, serviceDetailsFragment.comboProduct.isAddressRequire, "String", "app") : RequestPayloads.buildProductPurchaseJson(
                    serviceDetailsFragment.serviceProduct.productId,
                    serviceDetailsFragment.serviceProduct.coins,
                    serviceDetailsFragment.serviceProduct.amount,
                    combo, isCoinPayment, serviceDetailsFragment.serviceProduct.isAddressRequire, "String", "app");
            String mURL = ApiUrls.productPurchaseAddUrl;
            Log.e(serviceDetailsFragment.tag, "mURL: " + mURL);
            // Sent as a POST with an empty query map and a bearer token header; context must
            // already be set, which happens in onCreateView.
            ApiRequester.sendRequest(serviceDetailsFragment.context, mURL, Request.Method.POST, mJsonPayload, urlQueryParams, headers, new CoinsCallback(serviceDetailsFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is applied here, before the dialog is created, and onStart
        // additionally stretches the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_details, container, false);
        this.context = getContext();
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        // The toolbar navigation icon is handled by ActionClickListener with this fragment.
        toolbar.setNavigationOnClickListener(new ActionClickListener(this));
        Bundle args = getArguments();
        // Arguments are read only when an isCombo key exists; isAlreadyPurchased defaults to false
        // if missing, and the Product parcelable is stored into the field that matches isCombo.
        if (args != null && args.containsKey("isCombo")) {
            this.isCombo = args.getBoolean("isCombo");
            this.isAlreadyPurchased = args.getBoolean("isAlreadyPurchased");
            if (this.isCombo) {
                if (args.containsKey("Product")) {
                    this.comboProduct = args.getParcelable("Product");
                }
            } else if (args.containsKey("Product")) {
                this.serviceProduct = args.getParcelable("Product");
            }
        }
        // All views are looked up before the item is rendered, since both branches below write
        // into them.
        this.iconView = view.findViewById(R.id.imgServiceIcon);
        this.productView = view.findViewById(R.id.tvProduct);
        this.serviceView = view.findViewById(R.id.tvService);
        this.descriptionView = view.findViewById(R.id.tvDescription);
        this.amountView = view.findViewById(R.id.tvAmount);
        this.coinsView = view.findViewById(R.id.tvCoins);
        this.transactionLayout = view.findViewById(R.id.llTransaction);
        this.amountLayout = view.findViewById(R.id.llAmount);
        this.coinsLayout = view.findViewById(R.id.llCoins);
        this.amountFrame = view.findViewById(R.id.flAmount);
        this.coinsFrame = view.findViewById(R.id.flCoins);
        this.buyAmountButton = view.findViewById(R.id.btnBuyAmount);
        this.buyCoinButton = view.findViewById(R.id.btnBuyCoin);
        this.amountProgress = view.findViewById(R.id.pbAmountProgress);
        this.coinProgress = view.findViewById(R.id.pbCoinProgress);
        // Precondition: the item matching isCombo was supplied, since its fields are dereferenced
        // without a null check.
        if (this.isCombo) {
            if (this.comboProduct.comboName != null) {
                this.productView.setText(this.comboProduct.comboName);
            }
            if (this.comboProduct.productNames != null) {
                this.serviceView.setText(this.comboProduct.productNames);
            }
            if (this.comboProduct.description != null) {
                this.descriptionView.setText(this.comboProduct.description);
            }
            // DecimalFormat("#") prints no fraction digits and rounds half-even, so 250.0 shows
            // "250 Amount" and 12.4 shows "12 Amount".
            DecimalFormat format = new DecimalFormat("#");
            // Each flag is 1 when its price is positive. Exactly one positive price shows only
            // that row, and two positive prices show both; when neither is positive, both rows are
            // still shown, e.g. "0 Amount" and "0 Coins".
            int amountVisibility = this.comboProduct.amount > 0.0d ?  1 : 0;
            int coinsVisibility = this.comboProduct.coins > 0 ? 1 : 0;
            if (amountVisibility == 0 && coinsVisibility == 0) {
                 this.amountLayout.setVisibility(View.VISIBLE);
                 this.amountFrame.setVisibility(View.VISIBLE);
                 this.coinsLayout.setVisibility(View.VISIBLE);
                 this.coinsFrame.setVisibility(View.VISIBLE);
                 this.amountView.setText(format.format(this.comboProduct.amount) + " Amount");
                 this.coinsView.setText(this.comboProduct.coins + " Coins");
            } else if (amountVisibility == 1 && coinsVisibility == 0) {
                 this.amountLayout.setVisibility(View.VISIBLE);
                 this.amountFrame.setVisibility(View.VISIBLE);
                 this.amountView.setText(format.format(this.comboProduct.amount) + " Amount");
                 this.coinsLayout.setVisibility(View.GONE);
                 this.coinsFrame.setVisibility(View.GONE);
            } else if (amountVisibility == 0 && coinsVisibility == 1) {
                 this.coinsLayout.setVisibility(View.VISIBLE);
                 this.coinsFrame.setVisibility(View.VISIBLE);
                 this.coinsView.setText(this.comboProduct.coins + " Coins");
                 this.amountLayout.setVisibility(View.GONE);
                 this.amountFrame.setVisibility(View.GONE);
            } else if (amountVisibility == 1 && coinsVisibility == 1) {
                 this.amountLayout.setVisibility(View.VISIBLE);
                 this.amountFrame.setVisibility(View.VISIBLE);
                 this.coinsLayout.setVisibility(View.VISIBLE);
                 this.coinsFrame.setVisibility(View.VISIBLE);
                 this.amountView.setText(format.format(this.comboProduct.amount) + " Amount");
                 this.coinsView.setText(this.comboProduct.coins + " Coins");
            }
            // Without a documentUrl no image request is made, and iconView keeps its layout
            // default.
            if (this.comboProduct.documentUrl != null) {
                // Spaces in the document URL are encoded before loading, so "a b.png" becomes
                // "a%20b.png"; ImageRequestListener observes the load, which cross-fades into
                // iconView.
                RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.comboProduct.documentUrl.replaceAll(" ", "%20"));
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
                requestBuilder.listener(new ImageRequestListener(this));
                requestBuilder.into(this.iconView);
            }
            // A purchaseFlag of "1" hides the purchase controls and any other number shows them; a
            // non-numeric value makes Integer.parseInt throw, and nothing here catches it.
            String purchaseFlag = this.comboProduct.purchaseFlag;
            if (purchaseFlag != null) {
                if (Integer.parseInt(purchaseFlag) == 1) {
                     this.transactionLayout.setVisibility(View.GONE);
                } else {
                     this.transactionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                 this.transactionLayout.setVisibility(View.VISIBLE);
            }
            // This check runs last, so isAlreadyPurchased alone sets the final visibility of the
            // purchase controls, whatever purchaseFlag said.
            if (this.isAlreadyPurchased) {
                 this.transactionLayout.setVisibility(View.GONE);
            } else {
                 this.transactionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Single product path: it follows the same layout rules as the combo path, using name,
            // serviceName and icon instead of the combo fields.
            if (this.serviceProduct.name != null) {
                this.productView.setText(this.serviceProduct.name);
            }
            if (this.serviceProduct.serviceName != null) {
                this.serviceView.setText(this.serviceProduct.serviceName);
            }
            if (this.serviceProduct.description != null) {
                this.descriptionView.setText(this.serviceProduct.description);
            }
            DecimalFormat format = new DecimalFormat("#");
            int amountVisibility = this.serviceProduct.amount > 0.0d ?  1 : 0;
            int coinsVisibility = this.serviceProduct.coins > 0 ? 1 : 0;
            if (amountVisibility == 0 && coinsVisibility == 0) {
                 this.amountLayout.setVisibility(View.VISIBLE);
                 this.amountFrame.setVisibility(View.VISIBLE);
                 this.coinsLayout.setVisibility(View.VISIBLE);
                 this.coinsFrame.setVisibility(View.VISIBLE);
                 this.amountView.setText(format.format(this.serviceProduct.amount) + " Amount");
                 this.coinsView.setText(this.serviceProduct.coins + " Coins");
            } else if (amountVisibility == 1 && coinsVisibility == 0) {
                 this.amountLayout.setVisibility(View.VISIBLE);
                 this.amountFrame.setVisibility(View.VISIBLE);
                 this.amountView.setText(format.format(this.serviceProduct.amount) + " Amount");
                 this.coinsLayout.setVisibility(View.GONE);
                 this.coinsFrame.setVisibility(View.GONE);
            } else if (amountVisibility == 0 && coinsVisibility == 1) {
                 this.coinsLayout.setVisibility(View.VISIBLE);
                 this.coinsFrame.setVisibility(View.VISIBLE);
                 this.coinsView.setText(this.serviceProduct.coins + " Coins");
                 this.amountLayout.setVisibility(View.GONE);
                 this.amountFrame.setVisibility(View.GONE);
            } else if (amountVisibility == 1 && coinsVisibility == 1) {
                 this.amountLayout.setVisibility(View.VISIBLE);
                 this.amountFrame.setVisibility(View.VISIBLE);
                 this.coinsLayout.setVisibility(View.VISIBLE);
                 this.coinsFrame.setVisibility(View.VISIBLE);
                 this.amountView.setText(format.format(this.serviceProduct.amount) + " Amount");
                 this.coinsView.setText(this.serviceProduct.coins + " Coins");
            }
            // Unlike the combo path, the icon URL is loaded as is, with DrawableLoadListenerC as
            // the listener.
            if (this.serviceProduct.icon != null) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.serviceProduct.icon);
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
                requestBuilder.listener(new DrawableLoadListenerC(this));
                requestBuilder.into(this.iconView);
            }
            String purchaseFlag = this.serviceProduct.purchaseFlag;
            if (purchaseFlag != null) {
                if (Integer.parseInt(purchaseFlag) == 1) {
                     this.transactionLayout.setVisibility(View.GONE);
                } else {
                     this.transactionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                 this.transactionLayout.setVisibility(View.VISIBLE);
            }
            // As in the combo path, this final check overrides the purchaseFlag result.
            if (this.isAlreadyPurchased) {
                 this.transactionLayout.setVisibility(View.GONE);
            } else {
                 this.transactionLayout.setVisibility(View.VISIBLE);
            }
        }
        // The amount and coin buy buttons go to ClearSearchClickListener and ClearInputListener
        // respectively, each wrapped in DebouncedClickListener.
        this.buyAmountButton.setOnClickListener(new DebouncedClickListener(new ClearSearchClickListener(this)));
        this.buyCoinButton.setOnClickListener(new DebouncedClickListener(new ClearInputListener(this)));
        return view;
    }

    /**
     * Notifies the listener after super.onDismiss; this runs on every dismissal of the dialog,
     * whatever triggered it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(this.tag, "onDismiss: ServiceDetailsFragment");
        if (this.listener != null) {
            Log.e(this.tag, "onDismiss: Callback");
            this.listener.onAction();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // touched when one exists.
        Dialog d = getDialog();
        if (d != null) {
             // -1 is MATCH_PARENT for both width and height, making the window fill the screen,
             // and the slide style supplies the enter and exit animations.
             d.getWindow().setLayout(-1, -1);
             d.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
