/*
 * Drives FragmentNavigator through a two-tab Host activity whose content is a FrameLayout with a
 * generated id. Host, as the FragmentProvider, supplies each tab's root fragment, and every
 * fragment is a Label showing its argument text. shown() joins the text of the visible children of
 * the container, which reveals the fragment on screen after each push, tab switch and pop.
 * isRootFragment reports whether the current tab's stack is down to its root.
 */
package app.api.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dashboards' navigator keeps one back stack per tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabNavigatorTest {

    /** A two-tab host built the way the dashboards build theirs (none of them compiles yet). */
    public static class Host extends FragmentActivity implements FragmentNavigator.FragmentProvider {
        FrameLayout container;
        FragmentNavigator navigator;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            // The container is made in code and has no id of its own, yet the builder needs one to
            // place fragments into.
            container.setId(View.generateViewId());
            setContentView(container);
            FragmentNavigator.FragmentNavigatorBuilder builder =
                    new FragmentNavigator.FragmentNavigatorBuilder(savedInstanceState, getSupportFragmentManager(), container.getId());
            // The 2 is the tab count. createFragment receives 0 or 1, giving "root 0" and "root
            // 1".
            builder.setFragmentProvider(this, 2);
            navigator = builder.build();
            // No fragment shows until a tab is chosen; the first assertion expects tab 0's root.
            navigator.switchTab(0);
        }

        @Override
        public Fragment createFragment(int index) {
            return Label.of("root " + index);
        }
    }

    public static class Label extends Fragment {
        static Label of(String text) {
            Label label = new Label();
            Bundle args = new Bundle();
            args.putString("text", text);
            label.setArguments(args);
            return label;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            // requireArguments throws if a Label is built without of(), so every Label must come
            // from that factory.
            view.setText(requireArguments().getString("text"));
            return view;
        }
    }

    /** Text of the fragment view shown in the container. */
    static String shown(Host host) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < host.container.getChildCount(); i++) {
            View child = host.container.getChildAt(i);
            // Children of fragments that are not on screen are skipped, so a single visible
            // fragment yields exactly its own text.
            if (child.isShown()) {
                sb.append(((TextView) child).getText());
            }
        }
        return sb.toString();
    }

    @Test
    public void eachTabKeepsItsOwnBackStack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentNavigator navigator = host.navigator;
        assertEquals("root 0", shown(host));

        // The push goes onto tab 0's stack, above "root 0".
        navigator.pushFragment(Label.of("details"));
        assertEquals("details", shown(host));

        navigator.switchTab(1);
        assertEquals("root 1", shown(host));
        // Tab 1 holds only its root, while tab 0 keeps "details" on top. Switching back therefore
        // shows "details", and isRootFragment is false there.
        assertTrue(navigator.isRootFragment());

        navigator.switchTab(0);
        assertEquals("details", shown(host));
        assertFalse(navigator.isRootFragment());

        // The pop removes "details" from tab 0 only, leaving its root showing.
        navigator.popFragment();
        assertEquals("root 0", shown(host));
        assertTrue(navigator.isRootFragment());
    }
}
