/*
 * Empty class with no fields or methods; it carries only its type.
 */
package app.model3;

public class PlaceholderInfo {
}
