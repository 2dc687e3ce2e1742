/*
 * Callback with a single no-argument method signalling that an action happened.
 */
package app.callback;

public interface OnActionListener {
	void onAction();
}
