package app.model;

public class ScannerType {
    public String name;
    public String type;
    public String packageName;
    public String id;
}
