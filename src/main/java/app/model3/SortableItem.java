/*
 * Orders items by timestamp and then by id for sorting, while equals and hashCode look only at id.
 */
package app.model3;

/**
 * A sortable item
 */
public class SortableItem implements Comparable<SortableItem> {

    public String label;

    public Long id;

    public Long timestamp;
    public long pincodeId;
    public long pincode;
    public String mixName;

    @Override
    public int compareTo(SortableItem o) {
        // Both Long fields are dereferenced, so timestamp and id must be non-null. When timestamps
        // tie, id decides, so (timestamp 5, id 2) sorts before (timestamp 5, id 3).
        int c = this.timestamp.compareTo(o.timestamp);
        return c == 0 ? this.id.compareTo(o.id) : c;
    }

    @Override
    public boolean equals(Object o) {
        SortableItem si = (SortableItem) o;
        return this.id.longValue() == si.id.longValue();
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
