package app.ui.screens;

/**
 * History tab of the DTH recharge dashboard: the recharge transactions listed by date and status.
 */
public class DthTransactionFragment extends MobileReportFragment {
}
