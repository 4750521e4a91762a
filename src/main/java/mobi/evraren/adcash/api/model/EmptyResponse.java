/*
 * Reply with no payload, used where only the error fields matter.
 */
package mobi.evraren.adcash.api.model;

public class EmptyResponse extends ApiResponse {
}
