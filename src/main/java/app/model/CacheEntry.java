/*
 * One cached row: its raw text and its save time in milliseconds.
 */
package app.model;

public class CacheEntry {
    public String rawData;
    public long timestamp;
}
