package standin;

/** Stand-in endpoints for the signin area (see StandIn). */
public final class SigninApi {
  private final StandIn server;

  SigninApi(StandIn server) {
    this.server = server;
  }
}
