/*
 * Immutable name/value pair with value equality: two headers are equal when both names and values
 * match, compared null-safely through TextUtils.equals, and hashCode combines the two hashes so
 * that equal headers hash alike.
 */
package app.net;

import android.text.TextUtils;

import app.util2.AppUtils;

public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HttpHeader that = (HttpHeader) o;
        if (TextUtils.equals(this.name, that.name) && TextUtils.equals(this.value, that.value)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Both fields must be non-null here; name "A" and value "b" give 65 * 31 + 98 = 2113.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    public String toString() {
        // Name "Accept" with value "json" gives "Header[name=Accept,value=json]".
        return AppUtils.appendTwo(AppUtils.newBuilder("Header[name=").append(this.name).append(",value="), this.value, "]");
    }
}
