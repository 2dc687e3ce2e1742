/*
 * Holds three fixed int arrays of identifiers and has no behaviour of its own; each array lists
 * its values in ascending order.
 */
package app.ids;

public final class AttributeIds {
    // Define the IDs for each set of attributes
    public static final int[] firstAttrs = {
            2130968639, 2130968640
    };

    /**
     * Fourteen entries.
     */
    public static final int[] secondAttrs = {
            16843056, 16843090, 2130968886, 2130968887, 2130968896, 2130969028, 2130969066,
            2130969068, 2130969076, 2130969085, 2130969092, 2130969172, 2130969175, 2130969588
    };

    /**
     * Eighteen entries; after the first value, the rest run consecutively from 2130969511 to
     * 2130969527.
     */
    public static final int[] thirdAttrs = {
            16843840, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521,
            2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527
    };
}
