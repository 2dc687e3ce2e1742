package standin;

/** Stand-in endpoints for the dmt area (see StandIn). */
public final class DmtApi {
  private final StandIn server;

  DmtApi(StandIn server) {
    this.server = server;
  }
}
