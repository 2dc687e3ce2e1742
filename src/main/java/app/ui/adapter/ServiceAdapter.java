/*
 * Shows InvoiceInfo entries as rows with a name, combo name, amount, coins, an icon and a
 * purchased state. The Buy Now button opens ServiceDetailsFragment as a dialog for the clicked
 * item. The holder is an inner class, so its click handler reads the adapter's services, listener
 * and fragmentManager at click time. Each bind sets every field inside a try block, so a failure
 * part way through is only logged.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.ui.screens.ServiceDetailsFragment;
import app.callback.OnActionListener;
import app.model3.InvoiceInfo;

import in.agent.avnspay.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter {
    /**
     * This is used as the fragment tag when the details dialog is shown.
     */
    public static final String TAG = "o";

    public class ServiceHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public MaterialTextView serviceNameText;
        public MaterialTextView productText;
        public MaterialTextView amountText;
        public MaterialTextView coinsText;
        public MaterialTextView purchasedText;
        public Button buyNowButton;
        public LinearLayout coinsLayout;
        public LinearLayout amountLayout;

        public ServiceHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.imgServiceIcon);
            serviceNameText = itemView.findViewById(R.id.tvService);
            productText = itemView.findViewById(R.id.tvProduct);
            amountText = itemView.findViewById(R.id.tvAmount);
            coinsText = itemView.findViewById(R.id.tvCoins);
            purchasedText = itemView.findViewById(R.id.tvIsPurchased);
            buyNowButton = itemView.findViewById(R.id.btnBuyNow);
            coinsLayout = itemView.findViewById(R.id.llCoins);
            amountLayout = itemView.findViewById(R.id.llAmount);

            // The click listener is set once per holder and looks up the item by position when
            // clicked, so rebinding a recycled row needs no new listener.
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's OnActionListener is handed to the fragment, so actions taken
                    // in the dialog report back to the screen that built this adapter.
                    ServiceDetailsFragment serviceDetailsFragment = new ServiceDetailsFragment(listener);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCombo", true);
                    // The clicked InvoiceInfo goes in as a Parcelable under "Product", and
                    // "isCombo" is always true from this adapter.
                    bundle.putParcelable("Product", services.get(getAdapterPosition()));
                    serviceDetailsFragment.setArguments(bundle);
                    // The fragment is shown through the adapter's FragmentManager, so that manager
                    // must still be usable when the button is pressed.
                    serviceDetailsFragment.show(fragmentManager, TAG);
                }
            });
        }
    }

    public Context context;
    public ArrayList<InvoiceInfo> services;
    public OnActionListener listener;
    public FragmentManager fragmentManager;

    public ServiceAdapter(Context context, ArrayList<InvoiceInfo> services, FragmentManager fragmentManager, OnActionListener listener) {
        this.context = context;
        this.services = services;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceHolder serviceHolder = (ServiceHolder) holder;
        try {
            InvoiceInfo currentService = services.get(position);
            // A null product names or combo name throws inside the try. The rest of the bind is
            // skipped, and the row keeps the values of a recycled row.
            serviceHolder.serviceNameText.setText(currentService.productNames.trim());
            serviceHolder.productText.setText(currentService.comboName.trim());
            // The pattern "#" prints no fraction digits and rounds half-even. For example, 250.0
            // gives "250", 12.5 gives "12" and 13.5 gives "14".
            DecimalFormat decimalFormat = new DecimalFormat("#");
            // An amount of zero or less hides the whole amount row instead of showing "0 Amount".
            if (currentService.amount > 0){
                serviceHolder.amountLayout.setVisibility(View.VISIBLE);
                serviceHolder.amountText.setText(decimalFormat.format(currentService.amount) + " Amount");
            }else {
                serviceHolder.amountLayout.setVisibility(View.GONE);
            }
            //Service coins
            if (currentService.coins > 0) {
                serviceHolder.coinsLayout.setVisibility(View.VISIBLE);
                // The coin count is joined as is. For example, 40 gives "40 Coins".
                serviceHolder.coinsText.setText(currentService.coins + " Coins");
            } else {
                serviceHolder.coinsLayout.setVisibility(View.GONE);
            }
            // The icon comes from documentUrl, with a rounded square shown while it loads.
            RequestBuilder requestBuilder = Glide.with(context).load(currentService.documentUrl);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            RequestBuilder placeholderBuilder = (RequestBuilder) requestBuilder.placeholder(R.drawable.ic_rounded_black_square_shape);
            // ServiceIconListener returns false from both callbacks, so Glide still sets the image
            // or placeholder itself.
            placeholderBuilder.listener(new ServiceIconListener(this));
            placeholderBuilder.into(serviceHolder.iconImage);
            String isPurchased = currentService.isPurchased;
            if (isPurchased != null){
                // The purchased flag is a string. Exactly "1" shows the purchased label and
                // "Show". Any other number shows "Buy Now". Text that is not a number makes
                // parseInt throw, and the catch below ends the bind.
                if (Integer.parseInt(isPurchased) == 1){
                    serviceHolder.purchasedText.setVisibility(View.VISIBLE);
                    serviceHolder.buyNowButton.setText("Show");
                }else {
                    // INVISIBLE keeps the label's space, so the row layout does not shift between
                    // purchased and unpurchased items.
                    serviceHolder.purchasedText.setVisibility(View.INVISIBLE);
                    serviceHolder.buyNowButton.setText("Buy Now");
                }
            }else {
                serviceHolder.purchasedText.setVisibility(View.INVISIBLE);
                serviceHolder.buyNowButton.setText("Buy Now");
            }
        }catch (Exception e){
            // Failures are only printed. The view fields set before the failing step keep their
            // new values.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(this.context).inflate(R.layout.row_service, parent, false));
    }
}
