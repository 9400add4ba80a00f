/*
 * Part of the backend stand-in: the paths of bank cards, recharge, withdraw, transfer, trade records, payment cards, agreements, credit and coupons (jobs 22 to 30).
 */
package backend;

final class PayHandlers {

    private PayHandlers() {
    }

    static void register(BackendServer server) {
    }
}
