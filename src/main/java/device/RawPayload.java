/*
 * Response type carrying a raw byte array alongside the inherited status.
 */
package device;

public final class RawPayload extends ResponseBase {
    public byte[] data;
}
