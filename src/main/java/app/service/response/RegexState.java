/*
 * Holds one static Pattern and one static Matcher shared by all callers; both stay null until
 * assigned.
 */
package app.service.response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** regex pattern states */
public class RegexState {

    static public Pattern pattern;
    static public Matcher matcher;
}
