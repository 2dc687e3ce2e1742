/*
 * prepare() has an empty body, so calling it has no effect.
 */
package app.api.parse;

/**
 * Called by a screen after it has found its views; the screen needs nothing prepared beyond them.
 */
public class ScreenHelper {

    public static void prepare() {
    }
}
