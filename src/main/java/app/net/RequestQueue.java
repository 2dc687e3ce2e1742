/*
 * Keeps waiting requests in a thread-safe FIFO queue with no capacity given, so it holds up to
 * Integer.MAX_VALUE entries and producers never block on put.
 */
package app.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Holds the requests waiting for the network (this copy's name for Volley's RequestQueue).
 */
public class RequestQueue {
    public final BlockingQueue<DeviceCallback> pendingRequests = new LinkedBlockingQueue<>();
}
