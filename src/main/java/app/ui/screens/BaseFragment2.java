/*
 * Base fragment that, on attach, keeps the host context as its FragmentListener when the context
 * implements that interface; otherwise listener stays null, so callers must check it before use.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment2 extends Fragment {

    public FragmentListener listener;

    public interface FragmentListener {
        void onFragmentAttached(Fragment fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) listener = (FragmentListener) context;
    }
}
