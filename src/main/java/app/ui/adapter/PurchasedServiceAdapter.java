/*
 * Shows OrderInfo entries as service rows, each with an icon, two titles, optional amount and
 * coins sections, a purchased label and a button. Binding fills a row inside a try block. The
 * button opens a ServiceDetailsFragment dialog for its row's entry. It passes that entry and two
 * flags in a Bundle, together with the stored OnActionListener, and shows the dialog through the
 * stored FragmentManager. The adapter keeps the caller's list reference, so items must still match
 * the rows on screen when a button is tapped.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.callback.OnActionListener;
import app.ui.screens.ServiceDetailsFragment;

import in.agent.avnspay.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PurchasedServiceAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList< app.model3.OrderInfo> items;
    /**
     * Used only by the row buttons to show the details dialog. It must still be usable when a
     * click arrives.
     */
    public FragmentManager fragmentManager;



    /**
     * Handed to each ServiceDetailsFragment the button creates. The adapter itself never calls it.
     */
    public OnActionListener purchaseContext;

    public PurchasedServiceAdapter(Context context, ArrayList< app.model3.OrderInfo> list, FragmentManager fragmentManager, OnActionListener purchaseContext) {
        this.context = context;
        this.items = list;
        this.fragmentManager =fragmentManager;
        this.purchaseContext = purchaseContext;

    }

    @Override
    public int getItemCount() {
        // items must be non-null. This count is not inside the try block that guards binding.
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        PurchasedServiceViewHolder serviceViewHolder = (PurchasedServiceViewHolder) holder;

        try {
            app.model3.OrderInfo pro = items.get(position);
            // summary and title must be non-null. A null throws inside the try block, and the
            // remaining steps for this row are skipped, including the icon load.
            serviceViewHolder.serviceName.setText(pro.summary.trim());
            serviceViewHolder.productName.setText(pro.title.trim());

            // The pattern "#" prints no decimal digits and rounds half-even. For example, a score
            // of 12.5 shows as 12 and 13.5 shows as 14.
            DecimalFormat format = new DecimalFormat("#");

            // A score of zero or below hides the whole amount section with GONE, so the section
            // takes up no space in the row.
            if (pro.score>0){
                serviceViewHolder.amountLayout.setVisibility(View.VISIBLE);
                serviceViewHolder.amount.setText(format.format(pro.score)+" Amount");

            }
            else serviceViewHolder.amountLayout.setVisibility(View.GONE);

            if (pro.weight>0){
                serviceViewHolder.coinsLayout.setVisibility(View.VISIBLE);
                // weight is joined into the text as it is, so a weight of 3 reads "3 Coins".
                serviceViewHolder.coins.setText(pro.weight + " Coins");
            }
            else
                serviceViewHolder.coinsLayout.setVisibility(View.GONE);

            if (pro.extra!=null){
                // extra must hold a whole number. Text such as "yes" or "1.0" makes parseInt throw
                // NumberFormatException, and the catch block then skips the rest of this row,
                // including the icon load.
                if (Integer.parseInt(pro.extra)==1){
                    serviceViewHolder.purchasedLabel.setVisibility(View.VISIBLE);
                    serviceViewHolder.buyButton.setText("Show");

                }else {
                    serviceViewHolder.purchasedLabel.setVisibility(View.INVISIBLE);
                    serviceViewHolder.buyButton.setText("Buy Now");
                }
            }else{
                serviceViewHolder.purchasedLabel.setVisibility(View.INVISIBLE);
                serviceViewHolder.buyButton.setText("Buy Now");
            }

            // Items in this list are always shown as already purchased
            serviceViewHolder.purchasedLabel.setVisibility(View.VISIBLE);
            serviceViewHolder.buyButton.setText("Show");
            // pro.icon must be non-null. Each space is replaced with %20 so Glide gets a path
            // without raw spaces, and every other character passes through unchanged.
            String icon = pro.icon.replaceAll(" ", "%20");
            // The placeholder shows until the image arrives. The listener is told whether the load
            // succeeded or failed.
            Glide.with(context).load(icon).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.ic_rounded_black_square_shape).listener(new PurchasedServiceImageListener(PurchasedServiceAdapter.this)).into(serviceViewHolder.icon);



        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        PurchasedServiceViewHolder holder = new PurchasedServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.row_service, viewGroup, false));


        return holder;
    }

    public class PurchasedServiceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public MaterialTextView serviceName, productName, amount, coins, purchasedLabel;
        public Button buyButton;
        public LinearLayout coinsLayout,amountLayout;


        public PurchasedServiceViewHolder( View view) {

            super(view);
            icon = view.findViewById(R.id.imgServiceIcon);
            serviceName = view.findViewById(R.id.tvService);
            productName = view.findViewById(R.id.tvProduct);
            amount = view.findViewById(R.id.tvAmount);
            coins = view.findViewById(R.id.tvCoins);
            purchasedLabel = view.findViewById(R.id.tvIsPurchased);
            buyButton = view.findViewById(R.id.btnBuyNow);
            coinsLayout = view.findViewById(R.id.llCoins);
            amountLayout = view.findViewById(R.id.llAmount);

            // The click listener is set once for each holder. getAdapterPosition is read when the
            // button is clicked, so the dialog gets the entry bound at that moment, not the one
            // bound when the holder was created.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ServiceDetailsFragment serviceDetailsFragment =new ServiceDetailsFragment(purchaseContext);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCombo",false);
                    // The fragment reads these keys from its arguments. This adapter always passes
                    // true for isAlreadyPurchased.
                    bundle.putBoolean("isAlreadyPurchased",true);
                    // putParcelable requires OrderInfo to implement Parcelable. The Bundle carries
                    // the entry into the dialog.
                    bundle.putParcelable("Product",items.get(getAdapterPosition()));
                    serviceDetailsFragment.setArguments(bundle);
                   // show adds the dialog through the FragmentManager under TAG, so the dialog can
                   // be found again by that tag.
                   serviceDetailsFragment.show(fragmentManager, TAG);
                }
            });


        }

    }

    /**
     * Tag used to add each details dialog to the FragmentManager.
     */
    public static final String TAG = "u0";
}
