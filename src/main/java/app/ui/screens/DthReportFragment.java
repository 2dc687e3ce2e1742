package app.ui.screens;

/**
 * Report tab of the DTH recharge dashboard: the recharge report with its status chips.
 */
public class DthReportFragment extends MobileReportFragment {
}
