/*
 * Carries the result status inherited by the RawPayload and TlvTable payload types.
 */
package device;

public class ResponseBase {
    public ResultCode status;
}
