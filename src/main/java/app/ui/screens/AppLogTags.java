package app.ui.screens;

/** Name the plan list logs under (PlanListFragment.TAG). */
public final class AppLogTags {
}
