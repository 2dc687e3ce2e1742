package app.aeps.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model.MenuItem2;

/**
 * Adapter showing bank names with either a remote logo, a local drawable or a blank circle.
 */
public class BankListAdapter2 extends RecyclerView.Adapter {
    public ArrayList<MenuItem2> banks;
    public Context context;

    public BankListAdapter2(Context context, ArrayList<MenuItem2> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder modelHolder = (BankViewHolder) holder;
        MenuItem2 menuItem2 = banks.get(position);
        modelHolder.nameView.setText(menuItem2.name);
        // A remote logo takes priority over logoDrawable; logoDrawable is used only when logo is
        // null.
        if (menuItem2.logo != null) {
            // The blank circle is set as placeholder so a recycled row does not show the previous
            // bank's logo while loading.
            c.c.a.h_2 request = ((c.c.a.h_2) c.c.a.c_2.d(context).q(menuItem2.logo).j(R.drawable.ic_blank_circle));
            request.z(c.c.a.m.o.d.c_2.b());
            request.w(new BankLogoListener(this));
            request.v(modelHolder.logoView);
        } else {
            Drawable drawable = menuItem2.logoDrawable;
            if (drawable != null) {
                modelHolder.logoView.setImageDrawable(drawable);
            } else {
                modelHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blank_circle));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = new BankViewHolder(inflater.inflate(R.layout.row_rv_aeps_bottom_sheet_bank, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Throws if banks is null; the list is held by reference.
        return banks.size();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public MaterialTextView nameView;

        public BankViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.aepsRvImgBankName);
            nameView = itemView.findViewById(R.id.aepsRvTxtBankName);
        }
    }
}
