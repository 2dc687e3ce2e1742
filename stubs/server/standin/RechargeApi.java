package standin;

/** Stand-in endpoints for the recharge area (see StandIn). */
public final class RechargeApi {
  private final StandIn server;

  RechargeApi(StandIn server) {
    this.server = server;
  }
}
