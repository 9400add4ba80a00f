/*
 * Part of the backend stand-in: the paths of ETC: home, bills, applying, recharge, balance and records, cancelling, fuel and bid cards (jobs 31 to 37).
 */
package backend;

final class EtcHandlers {

    private EtcHandlers() {
    }

    static void register(BackendServer server) {
    }
}
