package device;

public final class PosException extends Exception {
    public String title;
    public String detail;

    /**
     * Both parts are kept as given; toString joins them with no separator.
     */
    public PosException(String str, String str2) {
        this.title = str;
        this.detail = str2;
    }

    @Override
    public final String toString() {
        return this.title + this.detail;
    }
}
