/*
 * Part of the backend stand-in: the paths of waybills, transport contracts, settlement, freight payment, coal trade and shipment location (jobs 16 to 21).
 */
package backend;

final class WaybillHandlers {

    private WaybillHandlers() {
    }

    static void register(BackendServer server) {
    }
}
