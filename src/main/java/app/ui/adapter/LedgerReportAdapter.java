/*
 * Binds LedgerEntry items to ledger_report_row rows, one text view per field, plus a Dr/Cr label
 * and an amount. LedgerViewHolder looks up the eight text views once. onBindViewHolder then writes
 * every field on each bind. Null, empty or literal "null" values become blank text, so a recycled
 * row keeps nothing from its last entry. Whether debit is empty decides both the label and which
 * amount is shown, and its colour.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model3.LedgerEntry;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class LedgerReportAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read by position on every bind, and its size is the row count, so the list must not shrink
     * without a notify call.
     */
    public ArrayList<LedgerEntry> items;

    public LedgerReportAdapter(Context context, ArrayList<LedgerEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LedgerViewHolder(LayoutInflater.from(context).inflate(R.layout.ledger_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LedgerViewHolder vh = (LedgerViewHolder) holder;
        LedgerEntry itemslist = items.get(position);
        // A null, empty or "null" field clears the text, so the recycled view keeps no old text.
        if (itemslist.transactionId != null) {
            if (!TextUtils.isEmpty(itemslist.transactionId) && !itemslist.transactionId.equalsIgnoreCase("null")) {
                vh.transactionIdText.setText(itemslist.transactionId);
            } else {
                vh.transactionIdText.setText("");
            }
        } else {
            vh.transactionIdText.setText("");
        }
        // TextUtils.isEmpty is true for null, so a null time also reaches the blank branch without
        // an outer null check.
        if (!TextUtils.isEmpty(itemslist.time) && !itemslist.time.equalsIgnoreCase("null")) {
            vh.timeText.setText(itemslist.time);
        } else {
            vh.timeText.setText("");
        }
        if (itemslist.balance != null) {
            if (!TextUtils.isEmpty(itemslist.balance) && !itemslist.balance.equalsIgnoreCase("null")) {
                vh.balanceText.setText(itemslist.balance);
            } else {
                vh.balanceText.setText("");
            }
        } else {
            vh.balanceText.setText("");
        }
        if (itemslist.service != null) {
            if (!TextUtils.isEmpty(itemslist.service) && !itemslist.service.equalsIgnoreCase("null")) {
                vh.serviceText.setText(itemslist.service);
            } else {
                vh.serviceText.setText("");
            }
        } else {
            vh.serviceText.setText("");
        }

        if (itemslist.txnType != null) {
            if (!TextUtils.isEmpty(itemslist.txnType) && !itemslist.txnType.equalsIgnoreCase("null")) {
                vh.txnTypeText.setText(itemslist.txnType);
            } else {
                vh.txnTypeText.setText("");
            }
        } else {
            vh.txnTypeText.setText("");
        }

        // A non-empty debit marks the entry as a debit, otherwise it is shown as a credit
        if (itemslist.debit != null || itemslist.credit != null) {
            // Only debit's emptiness picks the branch. For example, debit "50.00" with credit "20"
            // gives "Dr" and "50.00" in the error colour. Debit "" with credit "20" gives "Cr" and
            // "20" in the success colour. Debit "null" still gives "Dr", but with a blank amount.
            if (!TextUtils.isEmpty(itemslist.debit)) {
                vh.debitCreditLabel.setText("Dr");
                if (!TextUtils.isEmpty(itemslist.debit) && !itemslist.debit.equalsIgnoreCase("null")) {
                    vh.debitCreditText.setText(itemslist.debit);
                    // The colour is set only when an amount is shown. A blank amount leaves
                    // whatever colour the recycled view already had.
                    AppUtils.setTextColorRes(context, R.color.colorError, vh.debitCreditText);
                } else {
                    vh.debitCreditText.setText("");
                }
            } else {
                vh.debitCreditLabel.setText("Cr");
                // A null credit shows a blank amount under the "Cr" label.
                if (itemslist.credit != null) {
                    if (!TextUtils.isEmpty(itemslist.credit) && !itemslist.credit.equalsIgnoreCase("null")) {
                        vh.debitCreditText.setText(itemslist.credit);
                        AppUtils.setTextColorRes(context, R.color.colorSuccess, vh.debitCreditText);
                    } else {
                        vh.debitCreditText.setText("");
                    }
                } else {
                    vh.debitCreditText.setText("");
                }
            }
        } else {
            // With both debit and credit null, the row still reads "Cr" with no amount.
            vh.debitCreditLabel.setText("Cr");
            vh.debitCreditText.setText("");
        }

        if (itemslist.remark != null) {
            if (!TextUtils.isEmpty(itemslist.remark) && !itemslist.remark.equalsIgnoreCase("null")) {
                vh.remarkText.setText(itemslist.remark);
            } else {
                vh.remarkText.setText("");
            }
        } else {
            vh.remarkText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LedgerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field names follow their view IDs, except debitCreditText and debitCreditLabel, which
         * hold the amount and the Dr/Cr label.
         */
        public MaterialTextView transactionIdText, serviceText, balanceText, txnTypeText, remarkText, debitCreditText, debitCreditLabel;
        public MaterialTextView timeText;

        public LedgerViewHolder(View v) {
            super(v);
            timeText = v.findViewById(R.id.report_txt_time);
            transactionIdText = v.findViewById(R.id.report_txt_transaction_id);
            serviceText = v.findViewById(R.id.report_txt_service);
            txnTypeText = v.findViewById(R.id.report_txt_txn_type);
            debitCreditText = v.findViewById(R.id.report_txt_debit_credit);
            remarkText = v.findViewById(R.id.report_txt_remark);
            balanceText = v.findViewById(R.id.report_txt_balance);
            debitCreditLabel = v.findViewById(R.id.report_label_debit_credit);
        }
    }
}
