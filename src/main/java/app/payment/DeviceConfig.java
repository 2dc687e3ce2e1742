/*
 * Plain holder for a device status: text, code, detail and a success flag.
 */
package app.payment;

public class DeviceConfig {
    public String statusText;
    public String statusCode;
    public String detail;
    public boolean success;
}
