package device;

import java.io.Serializable;

/**
 * Serializable pair; only name and value are kept.
 */
public final class NameValuePair implements Serializable {
    public String name;
    public String value;

    public NameValuePair() {
    }

    // The third argument is accepted but not stored.
    public NameValuePair(String name, String value, String extra) {
        this.name = name;
        this.value = value;
    }
}
