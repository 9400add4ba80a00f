/*
 * Declares no members, so implementing it adds no methods.
 */
package etc.obu.service;

public interface ObuMarker {
}
