/*
 * Part of the backend stand-in: the paths of vehicles, drivers, vehicle transfer and vehicle teams (jobs 10 to 13).
 */
package backend;

final class VehicleHandlers {

    private VehicleHandlers() {
    }

    static void register(BackendServer server) {
    }
}
