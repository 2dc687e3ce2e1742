/*
 * Empty class that declares no fields or methods.
 */
package app.bbps.model;

public class Placeholder {
}
