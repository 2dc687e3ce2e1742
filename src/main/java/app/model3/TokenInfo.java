/*
 * Plain holder wrapping a single string value.
 */
package app.model3;

public class TokenInfo {
    public String value;
}
