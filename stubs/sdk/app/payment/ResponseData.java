// Stand-in for the card-reader payment SDK's result object (the SDK is not in any registry).
package app.payment;

/** The reader's answer: statusText holds the receipt JSON on success, detail/statusCode tell a failure. */
public class ResponseData {
    public String statusText;
    public String detail;
    public String statusCode;

    public ResponseData(String statusCode, String detail, String statusText) {
        this.statusCode = statusCode;
        this.detail = detail;
        this.statusText = statusText;
    }
}
