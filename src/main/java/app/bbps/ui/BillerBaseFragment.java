/*
 * Gives biller screens a navigator: on attach, a host that implements FragmentNavigator is kept so
 * subclasses can push the next fragment.
 */
package app.bbps.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BillerBaseFragment extends Fragment {
    public FragmentNavigator navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves navigator null.
        if (context instanceof FragmentNavigator) {
            navigator = (FragmentNavigator) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface FragmentNavigator {
        void navigate(Fragment fragment);
    }
}
