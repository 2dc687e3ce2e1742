/*
 * A single static, process-wide log level for the reader link, starting at zero.
 */
package app.bluetooth;

/** Log level of the reader link. */
public class LogConfig {
    public static int level;
}
