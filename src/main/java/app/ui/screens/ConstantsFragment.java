/*
 * A fragment subclass that holds only one public int constant, set to zero.
 */
package app.ui.screens;

public class ConstantsFragment extends BaseFragment2 {

    public static final int DEFAULT_VALUE = 0;

}
