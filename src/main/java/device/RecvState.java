/*
 * A single static string, empty at start and overwritten per frame, with no synchronization.
 */
package device;

/**
 * The header of the last frame received, kept for the exchange log of MessageComm.
 */
public final class RecvState {
    public static String recvHeaderData = "";
}
