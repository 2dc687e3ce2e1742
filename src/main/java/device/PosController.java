/*
 * Holds process-wide static settings and a default callback whose two methods do nothing;
 * disconnect closes the shared MessageComm transport and logs it.
 */
package device;

import android.util.Log;

import java.util.Locale;

public final class PosController {
    public static Locale locale = Locale.CHINA;
    public static byte pendingCode = 0;
    public static boolean enabled = true;
    /**
     * HeadsetPlugReceiver requires this field to be non-null.
     */
    public static PosCallback callback = new PosCallback() {
    };

    public interface PosCallback {
        default void device_Plugin(String address) {
        }

        default void device_Plugout(String address) {
        }
    }

    static {
        PosParam posParam = new PosParam();
    }

    public static void disconnect() {
        MessageComm.transport.disconnect();
        Log.i("Controler", "disconnectPos  ");
    }
}
