/*
 * Sends one transaction request to the card device and turns the reply into a field map for the
 * helper. The request is a hex TLV string built from the current date and time, the amount from
 * helper.address, a zero other-amount, transaction type "00", fixed DF-tagged options and a DF35
 * tag list. It is wrapped under tag "01", framed and sent with sendAndReceive. The reply's status
 * bytes set a code under "0000". On success the nested TLV is unpacked, a combined field "55" is
 * built from selected tags, and all tags are merged into the map. The map is stored in
 * pendingValues before message 1026 is sent.
 */
package device;

import android.util.Log;

import app.payload.request.RequestPayloads;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class PbocTransTask implements Runnable {
    public final BlueManagerRef context;

    public PbocTransTask(BlueManagerRef swipeHandler) {
        this.context = swipeHandler;
    }

    @Override
    public final void run() {
        StringBuilder sb = RequestPayloads.newBuilder("dealPBOCStandTrans before...");
        // Throws NullPointerException at once if the helper is null, before anything is logged or
        // sent.
        Objects.requireNonNull(this.context.helper);
        Log.d("CAFSwipeController", sb.append(0).toString());
        BluetoothHelper controller = this.context.helper;
        BlueManager bluetoothManager = controller.manager;
        // The helper's address field is used as the amount; it is passed through
        // PacketUtils.formatVersion, and tag 9F02 is left out if the result is null or empty.
        String amount = controller.address;
        Log.d("BlueManager", "dealPBOCStandTrans_RFCard...tradeType::" + "0" + "::money::" + amount + "\tTransTypeCase:" + 0);
        HashMap<String, String> map = new HashMap<>();
        String dateStr = BlueManager.dateFormat.format(new Date());
        String timeStr = BlueManager.timeFormat.format(new Date());

        // Always "00", since the value formatted with two digits is the constant 0.
        String transType = String.format("%02d", Integer.valueOf(0));
        Log.d("BlueManager", "transType 02 TAG 9C:" + transType);

        String amountStr = PacketUtils.formatVersion(amount);
        StringBuilder stringBuilder = new StringBuilder();
        String tmpStr = dateStr;
        // Each optional field follows the same rule: a null or empty value drops the whole TLV
        // rather than emitting an empty one. 9F03 is always sent with twelve zeros.
        if (tmpStr != null && !"".equals(tmpStr)) {
            dateStr = BlueManager.buildTlvField("9A", tmpStr);
        } else {
            dateStr = "";
        }
        stringBuilder.append(dateStr);

        stringBuilder.append(timeStr != null && !"".equals(timeStr) ? BlueManager.buildTlvField("9F21", timeStr) : "");
        stringBuilder.append(amountStr != null && !"".equals(amountStr) ? BlueManager.buildTlvField("9F02", amountStr) : "");
        stringBuilder.append(BlueManager.buildTlvField("9F03", "000000000000"));
        stringBuilder.append(transType != null && !"".equals(transType) ? BlueManager.buildTlvField("9C", transType) : "");
        String fieldDF7C = BlueManager.buildTlvField("DF7C", "01");
        String fieldDF70 = BlueManager.buildTlvField("DF70", "00");
        String fieldDF71 = BlueManager.buildTlvField("DF71", "06");
        String fieldDF72 = BlueManager.buildTlvField("DF72", "01");
        AppUtils.appendTlvs(stringBuilder, fieldDF7C, fieldDF70, fieldDF71, fieldDF72);
        String fieldDF73 = BlueManager.buildTlvField("DF73", "00");
        String fieldDF35 = BlueManager.buildTlvField("DF35", "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09");
        // finishTlv receives the builder, DF73, an empty string and the DF35 field, and its result
        // is the complete request TLV logged below.
        String tlvStr = AppUtils.finishTlv(stringBuilder, fieldDF73, "", fieldDF35);
        Log.d("BlueManager", "tlvStr::" + tlvStr);
        // The request is nested as the value of tag "01" before hex decoding. It is then framed
        // with the two command bytes and the manager's current sequence, and the frame is kept in
        // lastMessage.
        byte[] requestData = PacketUtils.hexToBytes(BlueManager.buildTlvField("01", tlvStr));
        byte[] responseData = bluetoothManager.sendAndReceive(bluetoothManager.lastMessage = PacketUtils.buildPackage('\u001c', '\b', bluetoothManager.sequence, requestData), 0);
        RequestPayloads.logEncodedBytes(responseData, RequestPayloads.newBuilder("receiveRes::"), "BlueManager");
        // Starts as 0002, the code for a "07" status, so the branches that report 0002 reuse it
        // unchanged.
        String resultCode = "0002";

        if (responseData != null) {
            // A two-byte reply of ASCII "07" gives 0002 on its own. Any other reply must be longer
            // than 5 bytes to carry a status at offsets 4 and 5 and data from offset 6; anything
            // shorter, or null, gives 0001.
            if (responseData.length == 2 && responseData[0] == 48 && responseData[1] == 55) {
                map.put("0000", resultCode);
            } else if (responseData.length > 5) {
                if (responseData[4] == 48 && responseData[5] == 48) {
                    // "0000" is written before parsing; each later failure puts 0001 under the
                    // same key, which replaces it.
                    map.put("0000", "0000");
                    int tlvLength = responseData.length - 6;
                    byte[] tlvBytes = new byte[tlvLength];
                    System.arraycopy(responseData, 6, tlvBytes, 0, tlvLength);
                    ArrayList<CardParams> tlvList = PacketUtils.parseTlv(tlvBytes);
                    if (tlvList == null) {
                        resultCode = "0001";
                        map.put("0000", resultCode);
                    } else {
                        // Only the first parsed entry is used. Its label holds hex text that is
                        // itself a TLV list and is parsed into tagMap; a null or empty label gives
                        // 0001.
                        String tlvArrStr = tlvList.get(0).label;

                        if (tlvArrStr != null && !"".equals(tlvArrStr)) {
                            Map tagMap = PacketUtils.toTlvMap(PacketUtils.parseTlv(PacketUtils.hexToBytes(tlvArrStr)));

                            if (tagMap == null) {
                                resultCode = "0001";
                                map.put("0000", resultCode);
                            } else {
                                // tag 42 falls back to the first six digits of the PAN
                                String tag42 = tagMap.get("5A") == null ? "" : ((String) tagMap.get("5A")).substring(0, 6);
                                String tag82 = tagMap.get("82") == null ? "" : (String) tagMap.get("82");
                                String tag84 = tagMap.get("84") == null ? "" : (String) tagMap.get("84");
                                String tag95 = tagMap.get("95") == null ? "" : (String) tagMap.get("95");
                                String tag9A = tagMap.get("9A") == null ? "" : (String) tagMap.get("9A");
                                String tag9C = tagMap.get("9C") == null ? "" : (String) tagMap.get("9C");
                                String tag5F2A = tagMap.get("5F2A") == null ? "" : (String) tagMap.get("5F2A");
                                String tag9F02 = tagMap.get("9F02") == null ? "" : (String) tagMap.get("9F02");
                                String tag9F03 = tagMap.get("9F03") == null ? "" : (String) tagMap.get("9F03");
                                String tag9F10 = tagMap.get("9F10") == null ? "" : (String) tagMap.get("9F10");
                                String tag9F1A = tagMap.get("9F1A") == null ? "" : (String) tagMap.get("9F1A");
                                String tag9F26 = tagMap.get("9F26") == null ? "" : (String) tagMap.get("9F26");
                                String tag9F27 = tagMap.get("9F27") == null ? "" : (String) tagMap.get("9F27");
                                String tag9F33 = tagMap.get("9F33") == null ? "" : (String) tagMap.get("9F33");
                                String tag9F34 = tagMap.get("9F34") == null ? "" : (String) tagMap.get("9F34");
                                String tag9F36 = tagMap.get("9F36") == null ? "" : (String) tagMap.get("9F36");
                                String tag9F37 = tagMap.get("9F37") == null ? "" : (String) tagMap.get("9F37");
                                String tag9F35 = tagMap.get("9F35") == null ? "" : (String) tagMap.get("9F35");
                                String tag9F41 = tagMap.get("9F41") == null ? "" : (String) tagMap.get("9F41");
                                // 5F24 is cut to its first four characters; like 5A above, it must
                                // be at least that long or substring throws
                                // StringIndexOutOfBoundsException.
                                String tag5F24 = tagMap.get("5F24") == null ? "" : ((String) tagMap.get("5F24")).substring(0, 4);
                                String tag9F06 = tagMap.get("9F06") == null ? "" : (String) tagMap.get("9F06");
                                String tag9F07 = tagMap.get("9F07") == null ? "" : (String) tagMap.get("9F07");
                                String defaultValue;
                                // A non-empty tag 42 from the reply replaces the prefix taken from
                                // 5A. Both branches leave defaultValue empty, and it becomes the
                                // fallback for 9F09.
                                if (tagMap.get("42") != null && !"".equals(tagMap.get("42"))) {
                                    tag42 = (String) tagMap.get("42");
                                    defaultValue = "";
                                } else {
                                    defaultValue = "";
                                }
                                String tag9F08 = tagMap.get("9F08") == null ? "" : (String) tagMap.get("9F08");
                                String tag9F09 = tagMap.get("9F09") != null ? (String) tagMap.get("9F09") : defaultValue;
                                // Field 55 joins 23 tags in this fixed order, each passed to
                                // buildShortTlv with its value or "", and ends with a fixed 9F1E
                                // element appended as literal hex.
                                tagMap.put("55",
                                        BlueManager.buildShortTlv("9F33", tag9F33) + BlueManager.buildShortTlv("95", tag95)
                                        + BlueManager.buildShortTlv("9F1A", tag9F1A) + BlueManager.buildShortTlv("9A", tag9A)
                                        + BlueManager.buildShortTlv("9F37", tag9F37) + BlueManager.buildShortTlv("82", tag82)
                                        + BlueManager.buildShortTlv("9F36", tag9F36) + BlueManager.buildShortTlv("9F26", tag9F26)
                                        + BlueManager.buildShortTlv("9F10", tag9F10) + BlueManager.buildShortTlv("9C", tag9C)
                                        + BlueManager.buildShortTlv("9F02", tag9F02) + BlueManager.buildShortTlv("5F2A", tag5F2A)
                                        + BlueManager.buildShortTlv("9F03", tag9F03) + BlueManager.buildShortTlv("9F34", tag9F34)
                                        + BlueManager.buildShortTlv("9F27", tag9F27) + BlueManager.buildShortTlv("84", tag84)
                                        + BlueManager.buildShortTlv("9F35", tag9F35) + BlueManager.buildShortTlv("9F41", tag9F41)
                                        + BlueManager.buildShortTlv("9F06", tag9F06) + BlueManager.buildShortTlv("9F07", tag9F07)
                                        + BlueManager.buildShortTlv("42", tag42) + BlueManager.buildShortTlv("9F08", tag9F08)
                                        + BlueManager.buildShortTlv("9F09", tag9F09)
                                        + "9F1E083132333435363738");
                                // Stored after 55 is built, so the shortened expiry replaces the
                                // full value in tagMap; putAll then merges every tag, including
                                // 55, into the result map beside "0000".
                                tagMap.put("5F24", tag5F24);
                                map.putAll(tagMap);
                            }
                        } else {
                            resultCode = "0001";
                            map.put("0000", resultCode);
                        }
                    }
                } else if (responseData[4] == 48 && responseData[5] == 55) {
                    map.put("0000", resultCode);
                } else {
                    // Status "02" and "06" both give 0003; any other status gives 0001.
                    if (responseData[4] == 48 && responseData[5] == 50) {
                        resultCode = "0003";
                    } else if (responseData[4] == 48 && responseData[5] == 54) {
                        resultCode = "0003";
                    } else {
                        resultCode = "0001";
                    }
                    map.put("0000", resultCode);
                }
            } else {
                resultCode = "0001";
                map.put("0000", resultCode);
            }
        } else {
            resultCode = "0001";
            map.put("0000", resultCode);
        }
        // The map is stored before the message is sent, so the handler finds the finished result.
        controller.pendingValues = map;
        this.context.helper.handler.sendEmptyMessage(1026);

    }
}
