package standin;

/** Stand-in endpoints for the aeps area (see StandIn). */
public final class AepsApi {
  private final StandIn server;

  AepsApi(StandIn server) {
    this.server = server;
  }
}
