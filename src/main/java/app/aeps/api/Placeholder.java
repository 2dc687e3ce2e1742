/*
 * An empty class with no fields or methods, so it holds no state.
 */
package app.aeps.api;

public class Placeholder {
}
