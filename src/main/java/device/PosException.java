/*
 * Checked exception with a title and a detail; toString joins them with no separator.
 */
package device;

public final class PosException extends Exception {
    public String title;
    public String detail;

    public PosException(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    @Override
    public final String toString() {
        return this.title + this.detail;
    }
}
