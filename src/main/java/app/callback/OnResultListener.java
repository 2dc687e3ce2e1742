/*
 * Callback that delivers one BankInfo result to its listener.
 */
package app.callback;

import app.model3.BankInfo;

public interface OnResultListener {
	void onResult(BankInfo info);
}
