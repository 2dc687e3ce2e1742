package app.payload.request;

/**
 * Attribute resource ids of a styleable, in the order their values are read
 * from a TypedArray.
 */
public final class AttributeIds {
    /**
     * The order matters: TypedArray indexes follow this array. The first two are platform ids and
     * the rest are app ids.
     */
    static public final int[] attrIds = {
            16843056, 16843090, 2130968886, 2130968887, 2130968896, 2130969028, 2130969066,
            2130969068, 2130969076, 2130969085, 2130969092, 2130969172, 2130969175, 2130969588
    };
}
