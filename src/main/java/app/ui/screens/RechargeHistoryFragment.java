package app.ui.screens;

/**
 * History tab of the mobile recharge dashboard: the recharge transactions of the report screen, listed by date and status.
 */
public class RechargeHistoryFragment extends MobileReportFragment {
}
