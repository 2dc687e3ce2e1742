package app.model3;

/**
 * Plain data holder for a latitude and longitude pair.
 */
public class CoordinateInfo {

    public double latitude;
    public double longitude;
    public double wtb500To24999;
    public double wtb25000To200000;

}
