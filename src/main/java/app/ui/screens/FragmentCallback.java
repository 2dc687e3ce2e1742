/*
 * Implements TagListener for an ActionOwner, holding only a reference to it and declaring no
 * methods.
 */
package app.ui.screens;

import app.callback.TagListener;

public class FragmentCallback implements TagListener {

    public final ActionOwner fragment;

    public FragmentCallback(ActionOwner context) {
        fragment = context;
    }

}
