/*
 * Response that carries raw bytes in data, which stays null until something assigns it.
 */
package device;

public final class RawResponse extends ResponseBase {

    public byte[] data = null;

    public RawResponse(){
    }
}
