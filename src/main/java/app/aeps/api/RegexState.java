/*
 * Holds one Pattern and one Matcher as static fields shared process-wide.
 */
package app.aeps.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexState {
    public static Pattern pattern;
    public static Matcher matcher;
}
