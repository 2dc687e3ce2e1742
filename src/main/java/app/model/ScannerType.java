/*
 * Describes one scanner option by its type code, display name and package name, all set at
 * construction.
 */
package app.model;

public class ScannerType {
    public String type;
    public String name;
    public String packageName;

    public ScannerType(String type, String name, String packageName) {
        this.type = type;
        this.name = name;
        this.packageName = packageName;
    }
}
