/*
 * Forwards every click on the attached view to the owner's showDatePicker, ignoring which view was
 * clicked.
 */
package app.ui.screens;

import android.view.View;

public class RetryClickListener implements View.OnClickListener
{
   public final ActionOwner parent;

    public RetryClickListener(ActionOwner parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View view)
    {
        parent.showDatePicker();
    }
}
