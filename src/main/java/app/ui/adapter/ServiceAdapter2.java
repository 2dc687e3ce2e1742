/*
 * Shows OrderInfo entries as service rows in the same layout the purchased list uses: icon, two
 * titles, optional amount and coins sections, a purchased label and a button. Each entry's extra
 * field decides whether a row reads as bought. Binding runs inside a try block. The button opens a
 * ServiceDetailsFragment with the row's entry, through the stored FragmentManager, handing it the
 * stored OnActionListener. The caller's list is kept by reference, so it must match the rows on
 * screen when a button is tapped.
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
import app.model3.OrderInfo;
import app.ui.screens.ServiceDetailsFragment;

import in.agent.avnspay.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ServiceAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<OrderInfo> items;
    public FragmentManager fragmentManager;
    public OnActionListener purchaseContext;

    public ServiceAdapter2(Context context, ArrayList<OrderInfo> list, FragmentManager fragmentManager, OnActionListener purchaseContext) {
        this.context = context;
        this.items = list;
        this.fragmentManager =fragmentManager;
        this.purchaseContext = purchaseContext;

    }

    @Override
    public int getItemCount() {
        // items must be non-null. This count is not covered by the try block in the bind step.
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;

        try {
            OrderInfo pro = items.get(position);
            // serviceName and name must be non-null; a null jumps to the catch and the row stays
            // partly bound.
            serviceViewHolder.serviceName.setText(pro.serviceName.trim());
            serviceViewHolder.productName.setText(pro.name.trim());

            // The pattern "#" prints no decimal digits and rounds half-even. For example, an
            // amount of 12.5 shows as 12 and 13.5 shows as 14.
            DecimalFormat format = new DecimalFormat("#");

            // An amount of zero or below hides the section with GONE, so the section takes up no
            // space in the row.
            if (pro.amount>0){
                serviceViewHolder.amountLayout.setVisibility(View.VISIBLE);
                serviceViewHolder.amount.setText(format.format(pro.amount)+" Amount");

            }
            else serviceViewHolder.amountLayout.setVisibility(View.GONE);

            if (pro.coins>0){
                serviceViewHolder.coinsLayout.setVisibility(View.VISIBLE);
                // coins is joined into the text as it is, so a value of 3 reads "3 Coins".
                serviceViewHolder.coins.setText(pro.coins + " Coins");
            }
            else
                serviceViewHolder.coinsLayout.setVisibility(View.GONE);

            // extra decides the purchased state. A value of 1 shows the label and a "Show" button.
            // Any other whole number, or a null, hides the label with INVISIBLE, which keeps its
            // space, and shows "Buy Now".
            if (pro.extra!=null){
                // parseInt accepts "01" as 1, but text such as " 1" or "yes" throws
                // NumberFormatException. The catch block then skips the icon load for this row.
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

            // A null icon skips the image request entirely.
            if (pro.icon!=null){

                // Each space is replaced with %20 so Glide gets a path without raw spaces. Every
                // other character passes through unchanged.
                String icon = pro.icon.replaceAll(" ", "%20");
                // The placeholder shows until the image arrives. The listener receives the result
                // of the load.
                Glide.with(context).load(icon).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.ic_rounded_black_square_shape).listener(new ServiceImageListener(ServiceAdapter2.this)).into(serviceViewHolder.icon);

            }



        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        ServiceViewHolder holder = new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.row_service, viewGroup, false));


        return holder;
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public MaterialTextView serviceName, productName, amount, coins, purchasedLabel;
        public Button buyButton;
        public LinearLayout coinsLayout,amountLayout;


        public ServiceViewHolder( View view) {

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

            // The listener is set once for each holder. getAdapterPosition is read at click time,
            // so the entry sent is the one bound to this holder now.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ServiceDetailsFragment serviceDetailsFragment =new ServiceDetailsFragment(purchaseContext);
                    Bundle bundle = new Bundle();
                    // Only isCombo and the entry itself go into the arguments. No purchased flag
                    // is put here.
                    bundle.putBoolean("isCombo",false);
                    // putParcelable requires OrderInfo to implement Parcelable.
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
    public static final String TAG = "s0";
}
