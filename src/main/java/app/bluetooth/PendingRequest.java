/*
 * Pairs a text value with the AdapterController it belongs to.
 */
package app.bluetooth;

public class PendingRequest {
    public String text;
    public AdapterController type;

    public PendingRequest(AdapterController adapterController) {
        this.type = adapterController;
    }
}
