/*
 * Part of the backend stand-in: the paths of goods, grabbing orders and vehicle queues (jobs 14 and 15).
 */
package backend;

final class GoodsHandlers {

    private GoodsHandlers() {
    }

    static void register(BackendServer server) {
    }
}
