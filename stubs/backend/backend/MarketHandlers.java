/*
 * Part of the backend stand-in: the paths of merchants, merchant pay, repair, the integral shop, the shop and the member centre (jobs 38 to 43).
 */
package backend;

final class MarketHandlers {

    private MarketHandlers() {
    }

    static void register(BackendServer server) {
    }
}
