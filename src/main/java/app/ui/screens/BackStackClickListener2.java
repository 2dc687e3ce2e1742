/*
 * Click handler that pops the parent fragment manager's back stack for a PersonalDetailsFragment.
 * If the pop throws, the exception text is shown in a long toast after "BackStack error" and its
 * stack trace is printed.
 */
package app.ui.screens;

import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public final class BackStackClickListener2 implements View.OnClickListener {

    public final PersonalDetailsFragment fragment;

    public BackStackClickListener2(PersonalDetailsFragment f){ fragment = f; }

    @Override
    public final void onClick(View v) {
        PersonalDetailsFragment f = fragment;
        try {
            f.getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            Toast.makeText(f.context,AppUtils.toBuilder("BackStack error").append(e.toString()).toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
