/*
 * Holds the fields of one card-read result on top of TlvTable, from which it takes the status it
 * reports. toString turns the result into a multi-line report of the form "Label:value". The
 * status text and the card-type text depend on PosController.locale. DataField pairs field names
 * with one-byte codes from 0x01 to 0x1A, plus Max at 0xFF; some codes have no matching field in
 * this class.
 */
package device;

import java.util.Locale;

public final class CardReadResult extends TlvTable {

    public int cardType = 0;

    public String pan = null;

    public String expiryDate = null;

    public String serviceCode = null;

    public int track2Length = 0;

    public int track3Length = 0;

    public String track2Data = null;

    public String track3Data = null;

    public String randomData = null;

    public String icData = null;

    public boolean fallback = false;

    public int pinLength = 0;

    public String pinBlock = null;

    public String cardSerialNo = null;

    public String macData = null;

    public boolean fallbackError = false;

    public String ksn = null;

    public String cardName = null;

    public String encryptedPan = null;

    /**
     * Null string fields print as "null" through string concatenation. ksn, cardName,
     * encryptedPan, macData and fallbackError are not part of the report.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilder subBuilder = new StringBuilder();
        String result;
        // When the locale is not English, five ResultCode values get fixed English text and all
        // others show their enum name. Under English every status shows its enum name.
        if(!PosController.locale.equals(Locale.ENGLISH)) {
            if (status == ResultCode.CANCEL) {
                result = "Canceled";
            } else if (status == ResultCode.CMDNOTSUPPORT) {
                result = "Command is not supported";
            } else if (status == ResultCode.CONNDISCONNECT) {
                result = "Device is not connected";
            } else if (status == ResultCode.CONNFAIL) {
                result = "Connection failed";
            } else if(status == ResultCode.TIMEOUT){
                result = "Receive timeout";
            }else{
                result = status.name();
            }
        }
        else {
            result = status.name();
        }

        subBuilder.append("Communication results:").append(result).append("\n");
        builder.append(subBuilder.toString());


        subBuilder = new StringBuilder();
        subBuilder.append("Card type:" + cardType).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        String cardTypeName;
        subBuilder.append("Explanation by card type:");
        // Codes 0 through 6 get fixed labels; any other value is printed as a number, so cardType
        // 9 shows "Card Type:9".
        if(PosController.locale.equals(Locale.ENGLISH)) {
            switch (cardType) {
                case 0:
                    cardTypeName = "Canceled";
                    break;
                case 1:
                    cardTypeName = "Swipe card";
                    break;
                case 2:
                    cardTypeName = "Insert card";
                    break;
                case 3:
                    cardTypeName = "Swing card";
                    break;
                case 4:
                    cardTypeName = "Force IC";
                    break;
                case 5:
                    cardTypeName = "Timeout";
                    break;
                case 6:
                    cardTypeName = "Error";
                    break;
                default:
                    cardTypeName = String.format("Card Type:%d", cardType);
            }
        }
        else {
            // The same codes 0 through 6 are mapped to this branch's own labels, with a numbered
            // default for any other value.
            switch (cardType) {
                case 0:
                    cardTypeName = "取消";
                    break;
                case 1:
                    cardTypeName = "刷卡";
                    break;
                case 2:
                    cardTypeName = "插卡";
                    break;
                case 3:
                    cardTypeName = "挥卡";
                    break;
                case 4:
                    cardTypeName = "强制IC卡";
                    break;
                case 5:
                    cardTypeName = "超时";
                    break;
                case 6:
                    cardTypeName = "读卡错误";
                    break;
                default:
                    cardTypeName = String.format("用卡类型:%d", cardType);
            }
        }
        subBuilder.append(cardTypeName).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        // The boolean is written as Yes or No, not as true or false.
        subBuilder.append("Whether FallBack:").append(fallback ? "Yes" : "No").append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Main account:" + pan).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Card validity:" + expiryDate).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Service code:" + serviceCode).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Track 2 length:" + track2Length).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Track 2 message:" + track2Data).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Track 3 length:" + track3Length).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Track 3 message:" + track3Data).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Random data:" + randomData).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("Card serial No.:" + cardSerialNo).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("IC card data:" + icData).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("PIN length:" + pinLength).append("\n");
        builder.append(subBuilder.toString());

        subBuilder = new StringBuilder();
        subBuilder.append("PIN Ciphertext:" + pinBlock).append("\n");
        builder.append(subBuilder.toString());

        return builder.toString();
    }

    /**
     * Field names do not always match the class fields; for example, expData corresponds to
     * expiryDate and pansn to cardSerialNo.
     */
    public enum DataField {
        cardType(0x01),
        pan(0x02),
        expData(0x03),
        serviceCode(0x04),
        track2Len(0x05),
        track3Len(0x06),
        track2(0x07),
        track3(0x08),
        randomdata(0x09),
        plaintlen(0x0A),
        icData(0x0B),
        fallback(0x0C),

        pinLen(0x0D),
        pinblock(0x0E),
        pansn(0x0F),
        ksn(0x10),
        mac(0x11),
        macrandom(0x12),
        encPAN(0x13),
        trackisplain(0x14),
        cardname(0x15),
        fallback_error(0x16),

        pin_ksn(0x17),
        ic_ksn(0x18),
        mag_ksn(0x19),
        mac_ksn(0x1A),
        Max(0xFF);

        public byte value;

        DataField(int value) {
            // The narrowing cast keeps 0x01 to 0x1A as is, but Max's 0xFF becomes the byte -1.
            this.value = (byte) value;
        }
    }
}
