/*
 * Holds the settings of one card transaction, each field starting from a default, and derives two
 * values from them. buildTlvList gives the request's byte arrays: the caller's tlvList when set,
 * otherwise a fixed selection from CommandCodes chosen by func. describe gives a display name: the
 * caller's description when set, otherwise a label picked by func and by whether
 * PosController.locale is the China locale. Neither method writes back to the fields, so both
 * recompute on each call.
 */
package device;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TransactionRequest {
    /**
     * When non-null, buildTlvList returns this same instance unchanged and func no longer affects
     * the list.
     */
    public List<byte[]> tlvList;
    public ScopeMode mode = ScopeMode.FULL;
    public PermitMode forbidLevel = PermitMode.FORBIT;
    public boolean needsPin = true;
    /**
     * A non-null value is returned by describe as is, overriding the locale-based label.
     */
    public String description;
    public String label = "";
    public String remark = "";
    /**
     * Selects both the command set in buildTlvList and the fallback label in describe.
     */
    public TransType func = TransType.FUNC_SALE;
    public long amount = 0;
    public byte cardType = 1;
    public byte month = 12;
    public byte maxLength = 60;
    public byte minLength = 60;
    public byte flag = 0;
    public int timeout = 60;
    public byte retries = -1;
    public boolean enabled = true;

    /**
     * Builds a new list on each call when tlvList is null; it holds references to the shared
     * CommandCodes arrays, not copies, so changing an element's bytes changes them for later
     * requests too.
     */
    public final List<byte[]> buildTlvList() {
        List<byte[]> list;
        if (this.tlvList != null) {
            list = this.tlvList;
        } else {
            TransType transType = this.func;
            Locale locale = PosController.locale;
            byte[] cmd01 = CommandCodes.cmdVariant01;
            byte[] cmd02 = CommandCodes.cmdVariant02;
            byte[] cmd03 = CommandCodes.cmdVariant03;
            byte[] cmd05 = CommandCodes.cmdVariant05;
            byte[] cmd06 = CommandCodes.cmdVariant06;
            byte[] cmd07 = CommandCodes.cmdVariant07;
            byte[] cmd08 = CommandCodes.cmdVariant08;
            byte[] cmd09 = CommandCodes.cmdVariant09;
            byte[] cmd11 = CommandCodes.cmdVariant11;
            byte[] cmd12 = CommandCodes.cmdVariant12;
            byte[] cmd13 = CommandCodes.cmdVariant13;
            byte[] cmd14 = CommandCodes.cmdVariant14;
            byte[] cmd15 = CommandCodes.cmdVariant15;
            byte[] cmd16 = CommandCodes.cmdVariant16;
            byte[] cmd17 = CommandCodes.cmdVariant17;
            byte[] cmd18 = CommandCodes.cmdVariant18;
            byte[] cmd19 = CommandCodes.cmdVariant19;
            byte[] cmd20 = CommandCodes.cmdVariant20;
            byte[] cmd21 = CommandCodes.cmdVariant21;
            byte[] cmd22 = CommandCodes.cmdVariant22;
            byte[] cmd23 = CommandCodes.cmdVariant23;
            byte[] cmd24 = CommandCodes.cmdVariant24;
            ArrayList arrayList = new ArrayList();
            // FuncSwitchMap, indexed by func's ordinal, gives the case number; cases 1 to 12 share
            // one list, 13, 14 and 15 have their own.
            switch (FuncSwitchMap.$SwitchMap$device$FuncType[transType.ordinal()]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // Twenty entries in this fixed order, then cmd24 last, for 21 in all.
                    arrayList.add(cmd01);
                    arrayList.add(cmd05);
                    arrayList.add(cmd07);
                    arrayList.add(cmd22);
                    arrayList.add(cmd03);
                    arrayList.add(cmd17);
                    arrayList.add(cmd19);
                    arrayList.add(cmd21);
                    arrayList.add(cmd08);
                    arrayList.add(cmd18);
                    arrayList.add(cmd02);
                    arrayList.add(cmd15);
                    arrayList.add(cmd09);
                    arrayList.add(cmd14);
                    arrayList.add(cmd12);
                    arrayList.add(cmd16);
                    arrayList.add(cmd06);
                    arrayList.add(cmd20);
                    arrayList.add(cmd11);
                    arrayList.add(cmd13);
                    list = arrayList;
                    list.add(cmd24);
                    break;
                case 13:
                    // Five entries, ending in cmd23 instead of cmd24.
                    arrayList.add(cmd17);
                    arrayList.add(cmd13);
                    arrayList.add(cmd07);
                    arrayList.add(cmd03);
                    arrayList.add(cmd23);
                    list = arrayList;
                    break;
                case 14:
                    // Eleven entries, also ending with cmd23 among them and with no cmd24.
                    arrayList.add(cmd14);
                    arrayList.add(cmd17);
                    arrayList.add(cmd22);
                    arrayList.add(cmd13);
                    arrayList.add(cmd07);
                    arrayList.add(cmd01);
                    arrayList.add(cmd03);
                    arrayList.add(cmd02);
                    arrayList.add(cmd23);
                    arrayList.add(cmd15);
                    arrayList.add(cmd19);
                    list = arrayList;
                    break;
                case 15:
                    // Same order as cases 1 to 12 without cmd20, so 19 entries plus cmd24 makes
                    // 20.
                    arrayList.add(cmd01);
                    arrayList.add(cmd05);
                    arrayList.add(cmd07);
                    arrayList.add(cmd22);
                    arrayList.add(cmd03);
                    arrayList.add(cmd17);
                    arrayList.add(cmd19);
                    arrayList.add(cmd21);
                    arrayList.add(cmd08);
                    arrayList.add(cmd18);
                    arrayList.add(cmd02);
                    arrayList.add(cmd15);
                    arrayList.add(cmd09);
                    arrayList.add(cmd14);
                    arrayList.add(cmd12);
                    arrayList.add(cmd16);
                    arrayList.add(cmd06);
                    arrayList.add(cmd11);
                    arrayList.add(cmd13);
                    list = arrayList;
                    list.add(cmd24);
                    break;
                default:
                    // Any other case returns an empty list, not null.
                    list = arrayList;
                    break;
            }
        }
        return list;
    }

    /**
     * The computed label is not stored, so a later change of locale or func changes the next
     * result.
     */
    public final String describe() {
        String label = this.description;
        if (label == null) {
            // Compares by containment: a locale of zh_CN takes the Chinese branch, while zh_TW or
            // en_US take the English one.
            if (PosController.locale.toString().contains(Locale.CHINA.toString())) {
                switch (this.func) {
                    case FUNC_SALE:
                        label = "消费";
                        break;
                    case FUNC_VOID_SALE:
                        label = "消费撤销";
                        break;
                    case FUNC_BALANCE:
                        label = "余额查询";
                        break;
                    case FUNC_REFUND:
                        label = "退货";
                        break;
                    // Types without a Chinese label fall back to the enum constant's name.
                    default:
                        label = this.func.name();
                        break;
                }
            } else {
                // Only sale and balance are named here; FUNC_VOID_SALE, for example, returns the
                // text FUNC_VOID_SALE.
                switch (this.func) {
                    case FUNC_SALE:
                        label = "Sale";
                        break;
                    case FUNC_BALANCE:
                        label = "Balance";
                        break;
                    default:
                        label = this.func.name();
                        break;
                }
            }
        }
        return label;
    }
}
