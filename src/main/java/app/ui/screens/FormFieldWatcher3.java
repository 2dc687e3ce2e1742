/*
 * Reloads ComplaintFragment's reports each time the watched text changes. The search query, both
 * date fields and the status of the checked chip are used as filters.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class FormFieldWatcher3 implements TextWatcher {

    public final ComplaintFragment fragment;

    public FormFieldWatcher3(ComplaintFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both dates must be filled; otherwise every change shows the "Fill all fields." toast and
        // no fetch is made.
        if(!AppUtils.isInputEmpty(this.fragment.fromDateInput) && !AppUtils.isInputEmpty(this.fragment.toDateInput)){
            // filterFlag is static on ComplaintFragment, so resetting it here affects every
            // instance before it is passed to fetchReports.
            ComplaintFragment.filterFlag = false;
            this.fragment.fetchReports(ComplaintFragment.filterFlag,AppUtils.queryText(this.fragment.searchView),AppUtils.inputText(this.fragment.fromDateInput),AppUtils.inputText(this.fragment.toDateInput),this.fragment.statusForChip(this.fragment.statusChips.getCheckedChipId()));
        }else {
            Toast.makeText(ComplaintFragment.appContext,"Fill all fields.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
