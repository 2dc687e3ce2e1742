/*
 * Empty class with no fields or methods.
 */
package app.service.response;

public class ResponsePlaceholder {
}
