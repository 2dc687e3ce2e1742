/*
 * Runnable that puts one request into the queue's pendingRequests; if the put is interrupted, the
 * request is not added and the thread's interrupt flag is set again.
 */
package app.net;

public class QueuePutTask implements Runnable {
    public final RequestQueue queue;
    public final DeviceCallback request;

    public QueuePutTask(RequestQueue queue, DeviceCallback request) {
        this.queue = queue;
        this.request = request;
    }

    public void run() {
        try {
            queue.pendingRequests.put(this.request);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }
}
