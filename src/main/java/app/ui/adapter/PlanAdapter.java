/*
 * Binds BookingDetails plans into RecyclerView rows. The discount is shown as a rupee amount,
 * quantity as validity days, price as talktime and the trimmed unit as the subtitle. There is no
 * click handling in this class.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model3.BookingDetails;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<BookingDetails> plans;

    public PlanAdapter(Context context, ArrayList<BookingDetails> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingDetails plan = plans.get(position);
        PlanHolder planHolder = (PlanHolder) holder;


        // Only a positive discount shows the rupee sign and value, so 199.0 gives "₹" and "199.0";
        // zero or less blanks both, so a recycled row keeps none of the previous plan's figures.
        if (plan.discount > 0) {
            planHolder.rupeeText.setText("\u20B9");
            planHolder.amountText.setText(Double.toString(plan.discount));
        } else {
            planHolder.rupeeText.setText("");
            planHolder.amountText.setText("");
        }

        // %s prints the field's string form, so a quantity of 28 reads "Validity : 28 days".
        planHolder.title2Text.setText(String.format("Validity : %s days", plan.quantity));
        planHolder.titleText.setText(String.format("Talktime : %s", plan.price));
        // The unit is trimmed of surrounding whitespace before display.
        planHolder.subtitleText.setText(plan.unit.trim());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from plan_row_item with the parent for layout params but not
        // attached.
        View view = LayoutInflater.from(context).inflate(R.layout.plan_row_item, parent, false);
        return new PlanHolder(view);
    }

    public class PlanHolder extends RecyclerView.ViewHolder {
        public MaterialTextView amountText, titleText, subtitleText, title2Text, rupeeText;

        public PlanHolder(View view) {
            super(view);

            LinearLayout bodyLayout = view.findViewById(R.id.ll_rv_bottom_sheet_plans_body);
            amountText = view.findViewById(R.id.txt_rv_bottom_sheet_plans_amount);
            titleText = view.findViewById(R.id.txt_rv_bottom_sheet_plans_desc_title);
            title2Text = view.findViewById(R.id.txt_rv_bottom_sheet_plans_desc_title2);
            subtitleText = view.findViewById(R.id.txt_rv_bottom_sheet_plans_desc_subtitle);
            rupeeText = view.findViewById(R.id.txt_rv_bottom_sheet_plans_rupee);
        }
    }
}
