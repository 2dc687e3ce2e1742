package device;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PbocTradeTask implements Runnable {
    public final BlueManagerRef controller;

    public PbocTradeTask(BlueManagerRef swipeHandler) {
        this.controller = swipeHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Log.d("CAFSwipeController", "dealPBOCStandTrans before..." + 0);
        BluetoothHelper bluetoothHelper = this.controller.helper;
        BlueManager manager = bluetoothHelper.manager;
        String rawAmount = bluetoothHelper.address;
        Log.d("BlueManager", "dealPBOCStandTrans...tradeType::0::money::" + rawAmount + "\tTransTypeCase:0");
        HashMap<String, String> map = new HashMap<>();
        String date = BlueManager.dateFormat.format(new Date());
        String time = BlueManager.timeFormat.format(new Date());
        String transType = String.format("%02d", 0);
        Log.d("BlueManager", "transType 02 TAG 9C:" + transType);
        String amount = PacketUtils.formatVersion(rawAmount);
        String dateTlv = date != null && !"".equals(date) ? BlueManager.buildTlvField("9A", date) : "";
        String timeTlv = time != null && !"".equals(time) ? BlueManager.buildTlvField("9F21", time) : "";
        String amountTlv = amount != null && !"".equals(amount) ? BlueManager.buildTlvField("9F02", amount) : "";
        String otherAmountTlv = BlueManager.buildTlvField("9F03", "000000000000");
        String transTypeTlv = transType != null && !"".equals(transType) ? BlueManager.buildTlvField("9C", transType) : "";
        String tlvDF7C = BlueManager.buildTlvField("DF7C", "01");
        String tlvDF70 = BlueManager.buildTlvField("DF70", "00");
        String tlvDF71 = BlueManager.buildTlvField("DF71", "06");
        String tlvDF72 = BlueManager.buildTlvField("DF72", "01");
        String tlvDF73 = BlueManager.buildTlvField("DF73", "00");
        String tlvDF35 = BlueManager.buildTlvField("DF35",
                "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09");
        String tlvStr = dateTlv + timeTlv + amountTlv + otherAmountTlv + transTypeTlv
                + tlvDF7C + tlvDF70 + tlvDF71 + tlvDF72 + tlvDF73 + tlvDF35;
        Log.d("BlueManager", "tlvStr::" + tlvStr);
        byte[] request = ByteUtils.hexToBytes(BlueManager.buildTlvField("01", tlvStr));
        byte[] response = manager.sendAndReceive(
                manager.lastMessage = PacketUtils.buildPackage('\u001c', '\u0005', manager.sequence, request), 0);
        // The response carries card data, so only its length is logged
        Log.d("BlueManager", "receiveRes::" + (response == null ? "null" : response.length + " bytes"));
        String code = "0002";
        if (response != null) {
            if (response.length == 2 && response[0] == 48 && response[1] == 55) {
                map.put("0000", code);
            } else if (response.length > 5) {
                byte status1 = response[4];
                byte status2 = response[5];
                if (status1 == 48 && status2 == 48) {
                    map.put("0000", "0000");
                    int bodyLength = response.length - 6;
                    byte[] body = new byte[bodyLength];
                    System.arraycopy(response, 6, body, 0, bodyLength);
                    ArrayList<CardParams> items = PacketUtils.parseTlv(body);
                    if (items == null) {
                        code = "0001";
                        map.put("0000", code);
                    } else {
                        String value = items.get(0).label;
                        if (value != null && !"".equals(value)) {
                            Map cardData = PacketUtils.toTlvMap(PacketUtils.parseTlv(PacketUtils.hexToBytes(value)));
                            if (cardData == null) {
                                code = "0001";
                                map.put("0000", code);
                            } else {
                                // Issuer id defaults to the first six digits of the card number
                                String issuerId = cardData.get("5A") == null ? "" : ((String) cardData.get("5A")).substring(0, 6);
                                String aip = cardData.get("82") == null ? "" : (String) cardData.get("82");
                                String dfName = cardData.get("84") == null ? "" : (String) cardData.get("84");
                                String tvr = cardData.get("95") == null ? "" : (String) cardData.get("95");
                                String tranDate = cardData.get("9A") == null ? "" : (String) cardData.get("9A");
                                String tranType = cardData.get("9C") == null ? "" : (String) cardData.get("9C");
                                String currencyCode = cardData.get("5F2A") == null ? "" : (String) cardData.get("5F2A");
                                String authAmount = cardData.get("9F02") == null ? "" : (String) cardData.get("9F02");
                                String otherAmount = cardData.get("9F03") == null ? "" : (String) cardData.get("9F03");
                                String issuerAppData = cardData.get("9F10") == null ? "" : (String) cardData.get("9F10");
                                String countryCode = cardData.get("9F1A") == null ? "" : (String) cardData.get("9F1A");
                                String appCryptogram = cardData.get("9F26") == null ? "" : (String) cardData.get("9F26");
                                String cryptInfoData = cardData.get("9F27") == null ? "" : (String) cardData.get("9F27");
                                String terminalCap = cardData.get("9F33") == null ? "" : (String) cardData.get("9F33");
                                String cvmResult = cardData.get("9F34") == null ? "" : (String) cardData.get("9F34");
                                String atc = cardData.get("9F36") == null ? "" : (String) cardData.get("9F36");
                                String unpredictableNumber = cardData.get("9F37") == null ? "" : (String) cardData.get("9F37");
                                String terminalType = cardData.get("9F35") == null ? "" : (String) cardData.get("9F35");
                                String tranSeqCounter = cardData.get("9F41") == null ? "" : (String) cardData.get("9F41");
                                String expiryDate = cardData.get("5F24") == null ? "" : ((String) cardData.get("5F24")).substring(0, 4);
                                String aid = cardData.get("9F06") == null ? "" : (String) cardData.get("9F06");
                                String appUsageControl = cardData.get("9F07") == null ? "" : (String) cardData.get("9F07");
                                if (cardData.get("42") != null && !"".equals(cardData.get("42"))) {
                                    issuerId = (String) cardData.get("42");
                                }
                                String appVersion = cardData.get("9F08") == null ? "" : (String) cardData.get("9F08");
                                String termAppVersion = cardData.get("9F09") != null ? (String) cardData.get("9F09") : "";
                                cardData.put("55",
                                        BlueManager.buildShortTlv("9F33", terminalCap) + BlueManager.buildShortTlv("95", tvr)
                                        + BlueManager.buildShortTlv("9F1A", countryCode) + BlueManager.buildShortTlv("9A", tranDate)
                                        + BlueManager.buildShortTlv("9F37", unpredictableNumber) + BlueManager.buildShortTlv("82", aip)
                                        + BlueManager.buildShortTlv("9F36", atc) + BlueManager.buildShortTlv("9F26", appCryptogram)
                                        + BlueManager.buildShortTlv("9F10", issuerAppData) + BlueManager.buildShortTlv("9C", tranType)
                                        + BlueManager.buildShortTlv("9F02", authAmount) + BlueManager.buildShortTlv("5F2A", currencyCode)
                                        + BlueManager.buildShortTlv("9F03", otherAmount) + BlueManager.buildShortTlv("9F34", cvmResult)
                                        + BlueManager.buildShortTlv("9F27", cryptInfoData) + BlueManager.buildShortTlv("84", dfName)
                                        + BlueManager.buildShortTlv("9F35", terminalType) + BlueManager.buildShortTlv("9F41", tranSeqCounter)
                                        + BlueManager.buildShortTlv("9F06", aid) + BlueManager.buildShortTlv("9F07", appUsageControl)
                                        + BlueManager.buildShortTlv("42", issuerId) + BlueManager.buildShortTlv("9F08", appVersion)
                                        + BlueManager.buildShortTlv("9F09", termAppVersion)
                                        + "9F1E083132333435363738");
                                cardData.put("5F24", expiryDate);
                                map.putAll(cardData);
                            }
                        } else {
                            code = "0001";
                            map.put("0000", code);
                        }
                    }
                } else {
                    if (status1 != 48 || status2 != 55) {
                        if (status1 == 48 && status2 == 50 || status1 == 48 && status2 == 54) {
                            code = "0003";
                        } else {
                            code = "0001";
                        }
                    }
                    map.put("0000", code);
                }
            } else {
                code = "0001";
                map.put("0000", code);
            }
        } else {
            code = "0001";
            map.put("0000", code);
        }
        bluetoothHelper.pendingValues = map;
        this.controller.helper.handler.sendEmptyMessage(1026);
    }
}
