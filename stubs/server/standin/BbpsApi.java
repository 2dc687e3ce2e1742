package standin;

/** Stand-in endpoints for the bbps area (see StandIn). */
public final class BbpsApi {
  private final StandIn server;

  BbpsApi(StandIn server) {
    this.server = server;
  }
}
