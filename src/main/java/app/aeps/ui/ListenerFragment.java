/*
 * Base fragment that, on attach, keeps the host context as its FragmentListener when the host
 * implements that interface; for any other host, listener stays null.
 */
package app.aeps.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ListenerFragment extends Fragment {

    public FragmentListener listener;

    public interface FragmentListener {

        /**
         * Implemented by a host context that receives fragments.
         *
         * @param fragment the fragment
         */
        void onFragmentAttached(Fragment fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check lets hosts without the interface attach without a
        // ClassCastException.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
