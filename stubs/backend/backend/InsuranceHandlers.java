/*
 * Part of the backend stand-in: the paths of insurance: products, applying, paying, records, bills and policies (job 44).
 */
package backend;

final class InsuranceHandlers {

    private InsuranceHandlers() {
    }

    static void register(BackendServer server) {
    }
}
