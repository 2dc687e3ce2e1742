/*
 * Builds, once at class initialisation, a fixed table from TransType slot numbers to case numbers
 * 1 through 17. The constructor does nothing, and the table is the only state.
 */
package device;

/**
 * Maps TransType constants to small switch case numbers. Slots that are not set stay 0, which
 * matches no case.
 */
public final class FuncSwitchMap {
    /**
     * 66 slots indexed by the slot numbers written below; seventeen are filled, the highest at 61,
     * so for example slot 28 yields case 2.
     */
    public static final int[] $SwitchMap$device$FuncType;

    public FuncSwitchMap() {
    }

    static {
        // Calling values() forces TransType to be initialised before the table is filled; its
        // result is discarded.
        TransType.values();
        $SwitchMap$device$FuncType = new int[66];
        // Each entry sits in its own try. A TransType constant that no longer resolves raises
        // NoSuchFieldError, which skips only that slot and leaves it at 0 while the rest are still
        // filled. The local exists only to resolve the constant.
        try {
            TransType function = TransType.FUNC_SALE;
            // The array slot numbers are fixed values and are not read from the ordinal of the
            // constant. They must be kept in line with the declaration order of TransType by hand.
            $SwitchMap$device$FuncType[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_QPBOC;
            $SwitchMap$device$FuncType[28] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_EC_PURCHASE;
            $SwitchMap$device$FuncType[29] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_INSTALMENT;
            $SwitchMap$device$FuncType[19] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_BONUS_ALLIANCE;
            $SwitchMap$device$FuncType[23] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_BONUS_IIS_SALE;
            $SwitchMap$device$FuncType[21] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_PREAUTH;
            $SwitchMap$device$FuncType[2] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_BALANCE;
            // Slot 0 is a real entry mapping to 8; case numbers start at 1, so they never collide
            // with the 0 of an unset slot.
            $SwitchMap$device$FuncType[0] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_ALLIANCE_BALANCE;
            $SwitchMap$device$FuncType[25] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_EC_LOAD;
            $SwitchMap$device$FuncType[30] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_EC_LOAD_CASH;
            $SwitchMap$device$FuncType[31] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_EC_NOT_BIND_OUT;
            $SwitchMap$device$FuncType[32] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_EC_NOT_BIND_IN;
            $SwitchMap$device$FuncType[33] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_EC_VOID_LOAD_CASH;
            $SwitchMap$device$FuncType[34] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_PBOC_LOG;
            $SwitchMap$device$FuncType[60] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_LOAD_LOG;
            $SwitchMap$device$FuncType[61] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            TransType function = TransType.FUNC_EC_BALANCE;
            $SwitchMap$device$FuncType[36] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
