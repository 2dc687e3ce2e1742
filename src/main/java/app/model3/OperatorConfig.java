/*
 * Plain holder; operatorId is an Integer that may be null, while circleId defaults to 0.
 */
package app.model3;

public class OperatorConfig {
    public int circleId;
    public String name;
    public Integer operatorId;
    public boolean selected;
}
