/*
 * Lists a customer's beneficiaries and starts a money transfer to one of them. Each row shows
 * account number, mobile number, name, IFSC code and bank name, plus a verified or not-verified
 * label with a matching icon and tint. The pay button builds a DmtTransferFragment whose arguments
 * carry the shared channel, the tapped beneficiary, the mobile number and the balance. It then
 * passes the fragment to the navigation listener, which decides how it is shown.
 */
package app.dmt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.dmt.ui.NavigationFragment;
import app.dmt.ui.DmtTransferFragment;
import app.model2.BeneficiaryItem;
import app.model2.ParcelableItem;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class BeneficiaryAdapter extends RecyclerView.Adapter {
    public static final String TAG = "c";
    public Context context;
    public ArrayList<BeneficiaryItem> beneficiaries;
    /**
     * Channel, mobile number and balance are set once in the constructor and copied into every
     * transfer's arguments, whichever row is tapped.
     */
    public ParcelableItem channel;
    public String mobileNo;
    public double availableBalance;

    /**
     * Receives each transfer fragment that a pay button builds.
     */
    public NavigationFragment.OnNavigateListener listener;

    public BeneficiaryAdapter(Context context, ArrayList<BeneficiaryItem> beneficiaries, ParcelableItem channel, String mobileNo, double availableBalance, NavigationFragment.OnNavigateListener listener) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.channel = channel;
        this.mobileNo = mobileNo;
        this.availableBalance = availableBalance;
        this.listener = listener;
    }

    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        public ImageView verifyImage;
        public MaterialTextView mobileText, accountText, nameText, bankNameText, ifscText, verifyText;
        public Button payButton;

        public BeneficiaryViewHolder(@NonNull View view) {
            super(view);
            verifyImage = view.findViewById(R.id.imgVerify);
            payButton = view.findViewById(R.id.btnPayBeneficiary);
            mobileText = view.findViewById(R.id.tvBeneficiaryMobile);
            nameText = view.findViewById(R.id.tvBeneficairyName);
            accountText = view.findViewById(R.id.tvBeneficairyAccount);
            ifscText = view.findViewById(R.id.tvBeneficiaryIFSCCode);
            bankNameText = view.findViewById(R.id.tvBeneficairyBankName);
            verifyText = view.findViewById(R.id.tvUserVerify);

            // The listener is attached once per holder, not on each bind, and reads
            // getAdapterPosition at click time. After recycling, it therefore picks the
            // beneficiary now bound to this row.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: " + BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryViewHolder.this.getAdapterPosition()).accountNumber);
                    Fragment fragment = new DmtTransferFragment();
                    // The keys Channel, Beneficiary, MobileNo and AvailBalance must match what
                    // DmtTransferFragment reads.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("Channel", BeneficiaryAdapter.this.channel);
                    // putParcelable requires a Parcelable, so BeneficiaryItem has to stay
                    // Parcelable for this call to compile.
                    bundle.putParcelable("Beneficiary", BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryViewHolder.this.getAdapterPosition()));
                    bundle.putString("MobileNo", BeneficiaryAdapter.this.mobileNo);
                    // Stored as a double, so the receiving side has to read it with getDouble.
                    bundle.putDouble("AvailBalance", BeneficiaryAdapter.this.availableBalance);
                    fragment.setArguments(bundle);
                    // The adapter never shows the fragment itself; placement is left to the
                    // listener given at construction.
                    BeneficiaryAdapter.this.listener.showFragment(fragment);
                }
            });
        }
    }

    public int getItemCount() {
        return this.beneficiaries.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same cache strategy is passed to AppUtils.loadDrawable for both status icons.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        BeneficiaryViewHolder viewHolder = (BeneficiaryViewHolder) holder;
        BeneficiaryItem beneficiary = this.beneficiaries.get(position);
        // Each text field treats null, empty or the word null in any case as missing and writes an
        // empty string, so "NULL" shows blank. Writing the empty string explicitly clears text
        // that a recycled holder kept from its previous row.
        if (TextUtils.isEmpty(beneficiary.accountNumber) || beneficiary.accountNumber.equalsIgnoreCase("null")) {
            viewHolder.accountText.setText("");
        } else {
            viewHolder.accountText.setText(beneficiary.accountNumber);
        }
        if (TextUtils.isEmpty(beneficiary.mobileNumber) || beneficiary.mobileNumber.equalsIgnoreCase("null")) {
            viewHolder.mobileText.setText("");
        } else {
            viewHolder.mobileText.setText(beneficiary.mobileNumber);
        }
        // Colour, label, icon and tint are set in both branches, so a recycled row never mixes
        // verified and not-verified styling.
        if (!beneficiary.verified) {
            AppUtils.setMaterialTextColor(this.context, R.color.colorError, viewHolder.verifyText);
            viewHolder.verifyText.setText("Not Verified");
            ((RequestBuilder) AppUtils.loadDrawable(R.drawable.ic_warning, Glide.with(this.context), diskCacheStrategy)).into(viewHolder.verifyImage);
            AppUtils.setImageTint(this.context, R.color.colorError, viewHolder.verifyImage);
        } else {
            AppUtils.setMaterialTextColor(this.context, R.color.colorSuccess, viewHolder.verifyText);
            viewHolder.verifyText.setText("Verified");
            ((RequestBuilder) AppUtils.loadDrawable(R.drawable.ic_check_circle_black, Glide.with(this.context), diskCacheStrategy)).into(viewHolder.verifyImage);
            AppUtils.setImageTint(this.context, R.color.colorSuccess, viewHolder.verifyImage);
        }
        if (TextUtils.isEmpty(beneficiary.name) || beneficiary.name.equalsIgnoreCase("null")) {
            viewHolder.nameText.setText("");
        } else {
            viewHolder.nameText.setText(beneficiary.name);
        }
        if (TextUtils.isEmpty(beneficiary.ifscCode) || beneficiary.ifscCode.equalsIgnoreCase("null")) {
            viewHolder.ifscText.setText("");
        } else {
            viewHolder.ifscText.setText(beneficiary.ifscCode);
        }
        if (TextUtils.isEmpty(beneficiary.bankName) || beneficiary.bankName.equalsIgnoreCase("null")) {
            viewHolder.bankNameText.setText("");
        } else {
            viewHolder.bankNameText.setText(beneficiary.bankName);
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the beneficiary row without attaching it; RecyclerView adds it to the parent.
        return new BeneficiaryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_rv_dmt_beneficiary, viewGroup, false));
    }
}
