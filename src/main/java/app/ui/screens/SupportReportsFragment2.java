package app.ui.screens;

/**
 * Support tab of the DTH recharge dashboard: complaints list and raising a complaint.
 */
public class SupportReportsFragment2 extends SupportReportsFragment {
}
