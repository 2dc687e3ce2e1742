package app.bluetooth;

/** Log level of the reader link; the adapters read it before logging. */
public class LogConfig {
    public static int level;
}
