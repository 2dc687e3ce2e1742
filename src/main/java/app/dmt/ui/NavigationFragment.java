/*
 * Base fragment that takes its host activity as an OnNavigateListener on attach, so subclasses can
 * ask the host to show a fragment, go back or clear the back stack.
 */
package app.dmt.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NavigationFragment extends Fragment {

    public OnNavigateListener listener;

    /*
     Implemented by the host activity to receive navigation requests.
     */
    public interface OnNavigateListener {

        void showFragment(Fragment fragment);

        void onBack();

        void clearBackStack();
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null.
        if (context instanceof OnNavigateListener)
            listener = (OnNavigateListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
