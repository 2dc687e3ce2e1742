package standin;

/** Stand-in endpoints for the core area (see StandIn). */
public final class CoreApi {
  private final StandIn server;

  CoreApi(StandIn server) {
    this.server = server;
  }
}
