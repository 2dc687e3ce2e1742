package standin;

/** Stand-in endpoints for the cards area (see StandIn). */
public final class CardsApi {
  private final StandIn server;

  CardsApi(StandIn server) {
    this.server = server;
  }
}
