package standin;

/** Stand-in endpoints for the dashboard area (see StandIn). */
public final class DashboardApi {
  private final StandIn server;

  DashboardApi(StandIn server) {
    this.server = server;
  }
}
