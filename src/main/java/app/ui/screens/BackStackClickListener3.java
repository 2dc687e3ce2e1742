package app.ui.screens;

import android.view.View;
import android.widget.Toast;

/**
 * A listener to go back through the BackStack of {@link RegistrationFragment2}
 */
public class BackStackClickListener3 implements View.OnClickListener {

    public final RegistrationFragment2 fragment;

    /**
     * Constructor that receives the RegistrationFragment2
     *
     * @param fragment RegistrationFragment2
     */
    public BackStackClickListener3(RegistrationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // Pops the back stack through the fragment manager; any exception is shown in a long
            // toast instead of crashing.
            fragment.getParentFragmentManager().popBackStack();

        } catch (Exception ex) {
            Toast.makeText(fragment.context, "BackStack error" + ex.toString(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

}
