/*
 * Empty interface with no methods, implemented by BankHolder among these classes.
 */
package app.callback;

public interface MarkerListener {
}
