/*
 * Hands finished request results to the thread behind a Handler. postResponse marks the request,
 * wraps it with its response in a ResponseDeliveryRunnable, and the executor posts that runnable
 * to the handler. On the handler's thread the runnable skips canceled requests, delivers either a
 * result or an error, and finishes the request unless the response is intermediate.
 */
package app.net;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDelivery implements ErrorReporter {
    public final Executor executor;

    public ExecutorDelivery(final Handler handler) {
        this.executor = new Executor() {
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public void postResponse(DeviceCallback<?> request, NetworkResponse<?> response) {
        request.markDelivered();
        request.addMarker("post-response");
        // Marking happens on the caller's thread before the post, so the marks are already set
        // when the runnable runs; no follow-up runnable is passed here.
        this.executor.execute(new ResponseDeliveryRunnable(request, response, null));
    }

    public static class ResponseDeliveryRunnable implements Runnable {
        public final DeviceCallback request;
        public final NetworkResponse response;
        public final Runnable runnable;

        public ResponseDeliveryRunnable(DeviceCallback request, NetworkResponse response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.runnable = runnable;
        }

        public void run() {
            if (this.request.isCanceled()) {
                this.request.finish("canceled-at-delivery");
                return;
            }
            if (this.response.error == null) {
                this.request.deliverResponse(this.response.result);
            } else {
                this.request.deliverError(this.response.error);
            }
            // An intermediate response leaves the request unfinished; only a later
            // non-intermediate response reaches finish.
            if (this.response.intermediate) {
                this.request.addMarker("intermediate-response");
            } else {
                this.request.finish("done");
            }
            if (this.runnable != null) {
                this.runnable.run();
            }
        }
    }
}
