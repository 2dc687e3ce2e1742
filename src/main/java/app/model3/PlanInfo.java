/*
 * Plain holder pairing a label with a long timestamp.
 */
package app.model3;

public class PlanInfo {
    public String label;
    public long timestamp;

    public PlanInfo() {

    }
}
