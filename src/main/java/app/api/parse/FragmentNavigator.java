/*
 * Keeps one fragment stack per bottom tab and shows exactly one fragment at a time in a single
 * container, through a FragmentManager. switchTab detaches whatever is shown and attaches the new
 * tab's top fragment, asking the provider for a root only when that tab's stack is empty.
 * pushFragment, popFragment and clearStack change only the current tab's stack. Each change is
 * committed and run at once; currentFragment is then updated and the listener is told. Stacks are
 * saved as fragment tags in a Bundle and rebuilt in the constructor from the fragments the manager
 * restored.
 */
package app.api.parse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

import app.model2.PersonName;

/**
 * Bottom-tab fragment navigation of the module dashboards: one fragment stack per tab, all shown
 * in one container. A tab's root fragment comes from the host's provider the first time the tab is
 * opened; switching tabs detaches the shown fragment and attaches the other tab's top one, so each
 * tab keeps its own back stack. The hosts name the same members in several ways; each name of a
 * member does the same.
 */
public class FragmentNavigator {

    public static final String TAG = FragmentNavigator.class.getSimpleName();
    // Keys of the saved state; the hosts that save it themselves use the second spellings.
    public static final String KEY_TAB_COUNT = "tab_count";
    public static final String KEY_CURRENT_TAB = "current_tab";
    /**
     * Each alias holds the same string as its original, so a value written under one name is read
     * back under the other.
     */
    public static final String KEY_SELECTED_TAB = KEY_CURRENT_TAB;
    public static final String KEY_CURRENT_FRAGMENT_TAG = "current_fragment_tag";
    public static final String KEY_CURRENT_FRAGMENT = KEY_CURRENT_FRAGMENT_TAG;
    public static final String KEY_STACKS = "fragment_stacks";
    public static final String KEY_FRAGMENT_STACKS = KEY_STACKS;
    public static final String KEY_BACK_STACK = KEY_STACKS;

    /**
     * Fixed at construction; it is the number of stacks created. With 0, every switchTab throws.
     */
    public int tabCount;
    public int containerId;
    /** Index of the shown tab, -1 before the first switchTab; selectedTabIndex is the same. */
    public int currentTab = -1;
    /**
     * Set together with currentTab in switchTab and restoreState; writing this field alone does
     * not change the shown tab.
     */
    public int selectedTabIndex = -1;
    /**
     * The fragment now attached in the container; switchTab and pushFragment detach it before they
     * show another.
     */
    public Fragment currentFragment;
    public List<Stack<Fragment>> stacks = new ArrayList<>();
    /**
     * The same list object as stacks, so changes made through either name show through both.
     */
    public List<Stack<Fragment>> fragmentStacks = stacks;
    public FragmentManager fragmentManager;
    public FragmentListener fragmentListener;
    public AepsChangeListener changeListener;
    public FragmentProvider provider;

    public FragmentNavigator(Builder builder, Bundle savedInstanceState) {
        this.fragmentManager = builder.fragmentManager;
        this.containerId = builder.containerId;
        this.tabCount = builder.tabCount;
        // Each role takes the first non-null of the builder's fields in the order written. A
        // StackListener is the last fallback both for the listener and for the provider.
        this.changeListener = builder.changeListener != null ? builder.changeListener : builder.fragmentChangeListener;
        this.fragmentListener = builder.listener != null ? builder.listener
                : changeListener != null ? changeListener : builder.stackListener;
        this.provider = builder.provider != null ? builder.provider
                : builder.rootListener != null ? builder.rootListener
                : builder.rootProvider != null ? builder.rootProvider : builder.stackListener;
        // The stacks must exist before restoreState, which fills them by index and ignores saved
        // tabs beyond tabCount.
        for (int i = 0; i < tabCount; i++) {
            stacks.add(new Stack<Fragment>());
        }
        restoreState(savedInstanceState);
    }

    /**
     * The third argument is ignored.
     */
    public FragmentNavigator(Builder builder, Bundle savedInstanceState, Object unused) {
        this(builder, savedInstanceState);
    }

    /**
     * Both extra arguments are ignored; the manager and the saved state are read from the builder.
     */
    public FragmentNavigator(Builder builder, FragmentManager fragmentManager, Object unused) {
        this(builder, builder.savedInstanceState);
    }

    /** Shows the tab's top fragment (its root on first use); switching to the shown tab does nothing. */
    public void switchTab(int index) {
        // Only the upper bound is checked here. An index of -1 while no tab is selected returns
        // through the check below without doing anything.
        if (index >= stacks.size()) {
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized, Index : " + index
                    + ", current stack size : " + stacks.size());
        }
        if (currentTab == index) {
            return;
        }
        // currentTab must change before reattachPreviousFragment, which reads the stack of
        // currentTab. detachCurrentFragment still detaches the old tab's fragment, because
        // currentFragment is not changed until after the commit. For example, the first
        // switchTab(0) detaches nothing, finds stack 0 empty and adds the provider's root; a later
        // switchTab(0) finds that root by its tag and attaches it again.
        currentTab = index;
        selectedTabIndex = index;
        FragmentTransaction transaction = createTransaction(null);
        detachCurrentFragment(transaction);
        Fragment fragment = reattachPreviousFragment(transaction);
        if (fragment == null) {
            // This is reached when the tab is empty, or when the manager no longer holds the top
            // fragment; the fragment is then added again under a new tag.
            fragment = getRootFragment(index);
            transaction.add(containerId, fragment, generateTag(fragment));
        }
        transaction.commit();
        // Running the commit at once makes the new fragment and its tag findable before any later
        // navigation call looks it up.
        executePendingTransactions();
        currentFragment = fragment;
        notifyTab(fragment, index);
    }

    /** Shows the fragment on top of the current tab's stack. */
    public void pushFragment(Fragment fragment) {
        // A push before any tab is shown, or a push of null, is dropped without error.
        if (fragment == null || currentTab == -1) {
            return;
        }
        FragmentTransaction transaction = createTransaction(null);
        detachCurrentFragment(transaction);
        transaction.add(containerId, fragment, generateTag(fragment));
        transaction.commit();
        executePendingTransactions();
        // The fragment goes on the stack only after the commit has given it its generated tag,
        // which popFragment later looks up.
        stacks.get(currentTab).push(fragment);
        currentFragment = fragment;
        notifyTransaction(fragment, FragmentTransactionMode.PUSH);
    }

    public void attach(Fragment fragment) {
        pushFragment(fragment);
    }

    /** Removes the current tab's top fragment and shows the one below it. */
    public void popFragment() {
        if (currentTab == -1) {
            throw new UnsupportedOperationException("You can not pop fragments when no tab is selected");
        }
        if (isRootFragment()) {
            // A stack that holds only its root cannot be popped; clearStack, unlike this method,
            // returns quietly in the same case.
            throw new UnsupportedOperationException("You can not popFragment the rootFragment. If you need to change this fragment, use replaceFragment(fragment)");
        }
        Stack<Fragment> stack = stacks.get(currentTab);
        FragmentTransaction transaction = createTransaction(null);
        // The fragment is looked up by its tag because, after a restore, the manager's instance is
        // the one to remove.
        Fragment popped = fragmentManager.findFragmentByTag(stack.pop().getTag());
        if (popped != null) {
            transaction.remove(popped);
        }
        showTop(transaction);
    }

    public void goBack() {
        popFragment();
    }

    /** Removes every fragment above the current tab's root and shows the root. */
    public void clearStack(Object unused) {
        // Does nothing before a tab is shown or when only the root is left.
        if (currentTab == -1 || stacks.get(currentTab).size() <= 1) {
            return;
        }
        Stack<Fragment> stack = stacks.get(currentTab);
        FragmentTransaction transaction = createTransaction(null);
        // Pops down to the bottom entry, which is the root the provider gave; each popped fragment
        // the manager still has is removed in the same transaction.
        while (stack.size() > 1) {
            Fragment fragment = fragmentManager.findFragmentByTag(stack.pop().getTag());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        showTop(transaction);
    }

    public void clearCurrentFragment(Object unused) {
        clearStack(unused);
    }

    // Attaches (or adds again) the fragment now on top of the current tab and commits.
    private void showTop(FragmentTransaction transaction) {
        // Nothing is detached here: the fragment that was showing has just been removed by the
        // caller.
        Fragment fragment = reattachPreviousFragment(transaction);
        if (fragment == null) {
            fragment = stacks.get(currentTab).peek();
            // The fragment is added again under the tag it already has, so the saved state and
            // later lookups still match it.
            transaction.add(containerId, fragment, fragment.getTag());
        }
        transaction.commit();
        executePendingTransactions();
        currentFragment = fragment;
        notifyTransaction(fragment, FragmentTransactionMode.POP);
    }

    public boolean isRootFragment() {
        // Reads the current tab without a check, so calling this while currentTab is -1 throws.
        return stacks.get(currentTab).size() == 1;
    }

    public boolean isAtRoot() {
        return isRootFragment();
    }

    public boolean isRoot() {
        return isRootFragment();
    }

    public FragmentTransaction createTransaction(Object unused) {
        return fragmentManager.beginTransaction();
    }

    public FragmentTransaction beginTransaction(Object unused) {
        return createTransaction(unused);
    }

    public void detachCurrentFragment(FragmentTransaction transaction) {
        if (currentFragment != null) {
            transaction.detach(currentFragment);
        }
    }

    public void detachCurrent(FragmentTransaction transaction) {
        detachCurrentFragment(transaction);
    }

    public String generateTag(Fragment fragment) {
        // Because of the random UUID, two instances of the same class, in one stack or in
        // different tabs, get distinct tags; every lookup by tag relies on this.
        return fragment.getClass().getName() + ":" + UUID.randomUUID();
    }

    public String tagFor(Fragment fragment) {
        return generateTag(fragment);
    }

    public void executePendingTransactions() {
        fragmentManager.executePendingTransactions();
    }

    public void updateTabs() {
        executePendingTransactions();
    }

    /** The tab's top fragment; an empty tab gets its root from the provider first. */
    public Fragment getRootFragment(int index) {
        Stack<Fragment> stack = stacks.get(index);
        // The provider is asked only while the tab's stack is empty, so each tab gets one root
        // until its stack is emptied.
        if (stack.isEmpty()) {
            if (provider == null) {
                throw new IllegalStateException("Either a root fragment(s) needs to be set, or a fragment listener");
            }
            stack.push(provider.createFragment(index));
        }
        // Returns the top of the stack, which is the root only while nothing has been pushed.
        return stack.peek();
    }

    /** Attaches the current tab's top fragment when the fragment manager still holds it. */
    public Fragment reattachPreviousFragment(FragmentTransaction transaction) {
        Stack<Fragment> stack = stacks.get(currentTab);
        if (stack.isEmpty()) {
            // Returns null both for an empty tab and when the manager has no fragment under the
            // top's tag; callers then add a fragment themselves.
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(stack.peek().getTag());
        if (fragment != null) {
            transaction.attach(fragment);
        }
        return fragment;
    }

    public Fragment reattachPrevious(FragmentTransaction transaction) {
        return reattachPreviousFragment(transaction);
    }

    /** Saves the tab count, current tab, current fragment's tag and each tab's fragment tags. */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_TAB_COUNT, tabCount);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
        if (currentFragment != null) {
            outState.putString(KEY_CURRENT_FRAGMENT_TAG, currentFragment.getTag());
        }
        // Saves one JSON array per tab, listing tags from bottom to top in the Stack's own order;
        // for two tabs where the second is empty this is [["tagA","tagB"],[]].
        JSONArray tabs = new JSONArray();
        for (Stack<Fragment> stack : stacks) {
            JSONArray tags = new JSONArray();
            for (Fragment fragment : stack) {
                tags.put(fragment.getTag());
            }
            tabs.put(tags);
        }
        outState.putString(KEY_STACKS, tabs.toString());
    }

    public void saveState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void saveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    // Rebuilds the stacks from the fragments the fragment manager restored.
    private void restoreState(Bundle savedInstanceState) {
        // A Bundle without stacks, for example on the first start, leaves the fresh empty stacks
        // and currentTab at -1.
        if (savedInstanceState == null || savedInstanceState.getString(KEY_STACKS) == null) {
            return;
        }
        try {
            JSONArray tabs = new JSONArray(savedInstanceState.getString(KEY_STACKS));
            for (int i = 0; i < tabs.length() && i < stacks.size(); i++) {
                JSONArray tags = tabs.getJSONArray(i);
                for (int j = 0; j < tags.length(); j++) {
                    // Tags are pushed in the saved order, so the saved top becomes the top again.
                    // Fragments the manager no longer holds are skipped, which can make a stack
                    // shorter.
                    Fragment fragment = fragmentManager.findFragmentByTag(tags.optString(j));
                    if (fragment != null) {
                        stacks.get(i).push(fragment);
                    }
                }
            }
            // The current tab is read only after the stacks are rebuilt. If parsing throws
            // earlier, it stays -1 and the stacks keep whatever had been pushed so far.
            currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, -1);
            selectedTabIndex = currentTab;
            currentFragment = fragmentManager.findFragmentByTag(savedInstanceState.getString(KEY_CURRENT_FRAGMENT_TAG));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every push and pop calls all four callbacks in this order. The mode also goes to
     * onFragmentAction, because FragmentTransactionMode implements Action.
     */
    private void notifyTransaction(Fragment fragment, FragmentTransactionMode mode) {
        if (fragmentListener != null) {
            fragmentListener.onFragmentTransaction(fragment, mode);
            fragmentListener.onFragmentChanged(fragment, mode);
            fragmentListener.onTransactionModeChanged(fragment, mode);
            fragmentListener.onFragmentAction(fragment, mode);
        }
    }

    /**
     * Called only from switchTab, after the commit, with the fragment now shown and its tab index.
     */
    private void notifyTab(Fragment fragment, int index) {
        if (fragmentListener != null) {
            fragmentListener.onTabTransaction(fragment, index);
            fragmentListener.onFragmentIndexChanged(fragment, index);
            fragmentListener.onFragmentSelected(fragment, index);
            fragmentListener.onFragmentItem(fragment, index);
        }
    }

    /** Builds the navigator; hosts set the listener and root provider under the names they use. */
    public static class Builder {
        /**
         * Read by build() and by the three-argument constructor; savedState holds the same Bundle.
         */
        public Bundle savedInstanceState;
        public Bundle savedState;
        public FragmentManager fragmentManager;
        public int containerId;
        public int tabCount;
        public FragmentListener listener;
        public AepsChangeListener changeListener;
        public FragmentChangeListener fragmentChangeListener;
        public StackListener stackListener;
        /**
         * Nothing in the navigator reads this field.
         */
        public ChannelSwitchListener channelListener;
        public RootFragmentListener rootListener;
        public AepsRootProvider rootProvider;
        public FragmentProvider provider;

        public Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.savedState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        /** The provider makes the root fragment of each of the tabCount tabs. */
        public Builder setFragmentProvider(FragmentProvider provider, int tabCount) {
            // The tab count is set only here, so a builder that never gets a provider builds a
            // navigator with no tabs.
            this.provider = provider;
            this.tabCount = tabCount;
            return this;
        }

        public Builder setTabCount(FragmentProvider provider, int tabCount) {
            return setFragmentProvider(provider, tabCount);
        }

        public Builder rootFragments(Callbacks callbacks, int tabCount) {
            return setFragmentProvider(callbacks, tabCount);
        }

        public FragmentNavigator build() {
            return new FragmentNavigator(this, savedInstanceState);
        }
    }

    public static class FragmentNavigatorBuilder extends Builder {
        public FragmentNavigatorBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            super(savedInstanceState, fragmentManager, containerId);
        }
    }

    public static class AepsNavigatorBuilder extends Builder {
        public AepsNavigatorBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            super(savedInstanceState, fragmentManager, containerId);
        }
    }

    /**
     * Makes a tab's root fragment. Hosts implement one of the names; each default passes the call
     * on to the next.
     */
    public interface FragmentProvider {
        /**
         * The navigator calls only createFragment. Each default passes the call on to the next, so
         * overriding any one of the three ends the chain there; overriding none ends in the
         * exception.
         */
        default Fragment createFragment(int index) {
            return createTabFragment(index);
        }

        default Fragment createTabFragment(int index) {
            return getRootFragment(index);
        }

        default Fragment getRootFragment(int index) {
            throw new IllegalStateException("Either a root fragment(s) needs to be set, or a fragment listener");
        }
    }

    public interface Callbacks extends FragmentProvider {
    }

    public interface RootFragmentListener extends FragmentProvider {
    }

    public interface AepsRootProvider extends FragmentProvider {
    }

    /** Told of each change of the shown fragment; hosts override the names they use. */
    public interface FragmentListener {
        /**
         * All defaults are empty, so a host overrides only the callbacks it wants; the navigator
         * calls every one of them.
         */
        default void onFragmentTransaction(Fragment fragment, FragmentTransactionMode mode) {
        }

        default void onFragmentChanged(Fragment fragment, FragmentTransactionMode mode) {
        }

        default void onTransactionModeChanged(Fragment fragment, FragmentTransactionMode mode) {
        }

        default void onFragmentAction(Fragment fragment, Action action) {
        }

        default void onTabTransaction(Fragment fragment, int index) {
        }

        default void onFragmentIndexChanged(Fragment fragment, int index) {
        }

        default void onFragmentSelected(Fragment fragment, int index) {
        }

        default void onFragmentItem(Fragment fragment, int index) {
        }
    }

    public interface Listener extends FragmentListener {
    }

    public interface AepsChangeListener extends FragmentListener {
    }

    public interface FragmentChangeListener extends AepsChangeListener {
    }

    /** A host that is told of changes and can also make the root fragments. */
    public interface StackListener extends FragmentListener, FragmentProvider {
    }

    /** The DMT host, told to restart the transfer on another channel; the navigator calls nothing on it. */
    public interface ChannelSwitchListener {
        default void switchChannel(String currentChannel, String nextChannel, PersonName personName, String beneficiaryId) {
        }
    }

    /** The kind of change a fragment listener is told of. */
    public interface Action {
    }

    /**
     * PUSH follows pushFragment; POP follows popFragment and clearStack.
     */
    public enum FragmentTransactionMode implements Action {
        PUSH, POP
    }
}
