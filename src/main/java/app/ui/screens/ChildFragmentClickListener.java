/*
 * Click handler that opens a new OperatorBottomSheet on the owner's child fragment manager, tagged
 * with MobileRechargeFragment.TAG.
 */
package app.ui.screens;

import android.view.View;

public class ChildFragmentClickListener implements View.OnClickListener {


    public final MobileRechargeFragment owner;

    public ChildFragmentClickListener(MobileRechargeFragment owner){
        this.owner =owner;

    }


    @Override
    public void onClick(View view) {

        // A fresh sheet is built on every click.
        OperatorBottomSheet operatorBottomSheet = new OperatorBottomSheet();
        operatorBottomSheet.show(
                owner.
                getChildFragmentManager(), MobileRechargeFragment.TAG);

    }
}
