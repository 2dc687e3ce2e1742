/*
 * Holds two public static int arrays, of five and two entries, as shared constants.
 */
package app.aeps.core;

public final class AttrIds {

    public static final int[] dimenAttrs = {2130969176, 2130969177, 2130969178, 2130969400, 2130969401};
    public static final int[] colorAttrs = {2130968637, 2130969582};

}
