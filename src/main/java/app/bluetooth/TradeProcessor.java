/*
 * Builds a card-trade request for a payment terminal, sends it over a BaseAdapter channel and
 * turns the terminal's replies into results on the AdapterController. startTrade packs the
 * caller's values into a length-prefixed packet, ends it with an 8-byte MAC from
 * ApduFrame.computeMac, sends it and passes the reply to handleResponse. handleResponse runs
 * follow-up exchanges as the reply asks: an RSA key exchange for PIN data, an ID selection, or a
 * re-read after a bad swipe. Each of these hands work to the controller's handler and polls the
 * static PinEntry flags until another thread supplies the next reply. Card fields are then decoded
 * either inline or through doCheckCardResult, and the controller's onDoTradeResult or onError is
 * called. requestPinInput is a separate exchange that reports a PIN KSN and PIN block.
 */
package app.bluetooth;

import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import app.util.BtUtil;
import app.util2.AppUtils;
import app.util2.DeviceAppUtils;

public class TradeProcessor {

    /**
     * Controller whose flags, handler and callbacks every method here reads or updates; startTrade
     * and handleResponse call methods on it without a null check in several places.
     */
    public AdapterController posDevice;

    /**
     * Built over the same controller in the constructor; handleResponse uses it only to send the
     * RSA-encrypted session key in the 0x31 key exchange.
     */
    public PinEntry responseWaiter;
    /**
     * Result code from the second byte of the last trade reply decoded by handleResponse;
     * doCheckCardResult passes it to BtUtil.parseTagData when it reads trailing tag data, so it
     * stays 0 until a trade reply has been handled.
     */
    public int lastCode = 0;

    public TradeProcessor(AdapterController posDevice) {
        this.posDevice = posDevice;
        responseWaiter = new PinEntry(posDevice);
    }

    /**
     * Builds the trade request packet, sends it to the device and handles the reply.
     */
    public boolean startTrade(BaseAdapter channel, String amount, int timeout, String random, String bcdString,
                              String format, String cardTrack, int cardCheckMode, AdapterController.SwipeMode swipeMode, String trackKsn, String pinKsn, String cardUid, String cardPinBlock) {

        // Every field buffer starts empty with length 0, so an absent input still gets a zero
        // length byte, and the arraycopy of zero bytes leaves the packet unchanged.
        byte[] randombyte = new byte[0];
        byte[] amountbyte = new byte[0];
        byte[] dateTimebyte = new byte[0];
        byte[] formatbyte = new byte[0];
        byte[] cardTrackByte = new byte[0];
        byte[] uidNbByte = new byte[0];
        byte[] posTradeNbByte = new byte[0];
        byte[] reservedByte1 = new byte[0];
        byte[] reservedByte2 = new byte[0];

        int randomLen = 0;
        int amountLen = 0;
        int dateTimeLen = 0;
        int formatLen = 0;
        int cardTrackLen = 0;
        int uidNbLen = 0;
        int posTradeNbLen = 0;
        String dateTime = "";
        String posTradeNb;

        // Random and card UID are parsed as hex strings, while amount, card track and card data
        // below are sent as the raw bytes of their text.
        if (random != null && !"".equals(random)) {
            randombyte = BtUtil.hexToBytes(random.trim());
            randomLen = randombyte.length;
        }

        if (amount != null && !"".equals(amount)) {
            amountbyte = amount.trim().getBytes();
            amountLen = amountbyte.length;
        }
        // Without a caller value, the current local time is formatted as 14 digits, for example
        // 20240105093000, and then parsed like the other hex fields.
        if (bcdString == null || "".equals(bcdString)) {
            SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
            dateTime = format2.format(Calendar.getInstance().getTime());
        } else {
            dateTime = bcdString;
        }
        if (dateTime != null && !"".equals(dateTime)) {
            dateTimebyte = BtUtil.hexToBytes(dateTime.trim());
            dateTimeLen = dateTimebyte.length;
        }

        if (format != null && !"".equals(format)) {
            formatbyte = BtUtil.hexToBytes(format.trim());
            formatLen = formatbyte.length;
        }

        if (cardTrack != null && !"".equals(cardTrack)) {
            cardTrackByte = cardTrack.trim().getBytes();
            cardTrackLen = cardTrackByte.length;
        }

        if (cardUid != null && !"".equals(cardUid)) {
            uidNbByte = BtUtil.hexToBytes(cardUid.trim());
            uidNbLen = uidNbByte.length;
        }

        // Both branches leave posTradeNb null or empty, so the trade-number field is always
        // written with length 0.
        if (posDevice != null) {
            posTradeNb = null;
        } else {
            posTradeNb = "";
        }
        if (posTradeNb != null && !"".equals(posTradeNb)) {
            posTradeNbByte = BtUtil.hexToBytes(posTradeNb.trim());
            posTradeNbLen = posTradeNbByte.length;
        }

        // Fixed one-byte values for the order-time and ICC sequence fields; demo94 is parsed from
        // an empty string and gets a length byte only.
        byte[] orderTime = BtUtil.hexToBytes("01");
        int orderTimeLen = orderTime.length;

        byte[] iccSeq = BtUtil.hexToBytes("00");
        int iccSeqLen = iccSeq.length;
        byte[] cardDatabyte = new byte[0];
        byte[] demo94 = BtUtil.hexToBytes("");
        int demo94Len = demo94.length;

        // The constants add up to 28: one length byte per variable field, the mode, check,
        // one-shot, default-on and timer bytes, 2 account-type bytes and 8 MAC bytes. With amount
        // "100" (3 bytes), a 7-byte date time and every other optional input empty, the total is
        // 28 + 3 + 7 + 1 + 1 = 40.
        int cardPacketLength = 1 + amountLen + 1 + 1 + randomLen + 1 + 1 + dateTimeLen + 1 + formatLen + 1 + cardTrackLen + 1 + 1 + 1 + 1 + 2 + 1 + uidNbLen + 8 + 1 + posTradeNbLen + 1 + 0 + 1 + 0 + 1 + orderTimeLen + 1 + iccSeqLen + 1 + demo94Len;
        int cardDataLen;
        // Card data adds its own length byte plus its bytes. Its presence also decides the command
        // code chosen after the MAC is added.
        if (cardPinBlock != null && !"".equals(cardPinBlock)) {
            cardDatabyte = cardPinBlock.trim().getBytes();
            cardDataLen = cardDatabyte.length;

            cardPacketLength = cardDataLen + 1 + cardPacketLength;
        } else {
            cardDataLen = 0;
        }

        byte[] cardPacket = new byte[cardPacketLength];

        int index = 0;

        // Fields are written in a fixed order, and index moves past each length byte and its data.
        // When the last field is written, index sits at cardPacket.length - 8, where the MAC goes.
        cardPacket[index] = (byte) amountLen;

        index = index + 1;

        System.arraycopy(amountbyte, 0, cardPacket, index, amountLen);

        index = index + amountLen;

        // Each swipe mode maps to one mode byte, and some pairs of modes share a byte. Any mode
        // not listed, including null, falls back to 0x03, the same byte as SWIPE_TAP_INSERT_CARD.
        if (swipeMode == AdapterController.SwipeMode.ONLY_INSERT_CARD) {
            cardPacket[index] = 0x01;
        } else if (swipeMode == AdapterController.SwipeMode.ONLY_SWIPE_CARD) {
            cardPacket[index] = 0x02;
        } else if (swipeMode == AdapterController.SwipeMode.SWIPE_TAP_INSERT_CARD) {
            cardPacket[index] = 0x03;
        } else if (swipeMode == AdapterController.SwipeMode.UNALLOWED_LOW_TRADE
                || swipeMode == AdapterController.SwipeMode.SWIPE_TAP_INSERT_CARD_UNALLOWED_LOW_TRADE_NEW) {
            cardPacket[index] = 0x04;
        } else if (swipeMode == AdapterController.SwipeMode.SWIPE_INSERT_CARD) {
            cardPacket[index] = 0x05;
        } else if (swipeMode == AdapterController.SwipeMode.SWIPE_TAP_INSERT_CARD_UNALLOWED_LOW_TRADE
                || swipeMode == AdapterController.SwipeMode.SWIPE_INSERT_CARD_UNALLOWED_LOW_TRADE) {
            cardPacket[index] = 0x06;
        } else if (swipeMode == AdapterController.SwipeMode.ONLY_TAP_CARD) {
            cardPacket[index] = 7;
        } else if (swipeMode == AdapterController.SwipeMode.ONLY_TAP_CARD_QF) {
            cardPacket[index] = 14;
        } else if (swipeMode == AdapterController.SwipeMode.SWIPE_TAP_INSERT_CARD_NOTUP) {
            cardPacket[index] = 8;
        } else if (swipeMode == AdapterController.SwipeMode.SWIPE_TAP_INSERT_CARD_NOTUP_UNALLOWED_LOW_TRADE) {
            cardPacket[index] = 9;
        } else if (swipeMode == AdapterController.SwipeMode.TAP_INSERT_CARD) {
            cardPacket[index] = 11;
        } else if (swipeMode == AdapterController.SwipeMode.TAP_INSERT_CARD_NOTUP) {
            cardPacket[index] = 10;
        } else if (swipeMode == AdapterController.SwipeMode.SWIPE_TAP_INSERT_CARD_DOWN) {
            cardPacket[index] = 12;
        } else {
            cardPacket[index] = 0x03;
        }

        index = index + 1;

        cardPacket[index] = (byte) randomLen;

        index = index + 1;

        System.arraycopy(randombyte, 0, cardPacket, index, randomLen);

        index = index + randomLen;

        // the check mode byte is only written when a device controller is present
        if (posDevice != null) {
            if (AdapterController.CardCheckMode.CHECK_CARD_NO_IPNUT_PIN == posDevice.checkCardMode) {
                cardPacket[index] = 0x01;
            } else if (AdapterController.CardCheckMode.IS_DEBIT_OR_CREDIT == posDevice.checkCardMode) {
                cardPacket[index] = 0x03;
            } else {
                cardPacket[index] = 0x00;

            }
            index = index + 1;
        }

        // Date time, format and card track follow as length-prefixed fields in that order.
        cardPacket[index] = (byte) dateTimeLen;

        index = index + 1;

        System.arraycopy(dateTimebyte, 0, cardPacket, index, dateTimeLen);

        index = index + dateTimeLen;

        cardPacket[index] = (byte) formatLen;

        index = index + 1;

        System.arraycopy(formatbyte, 0, cardPacket, index, formatLen);

        index = index + formatLen;

        cardPacket[index] = (byte) cardTrackLen;

        index = index + 1;

        System.arraycopy(cardTrackByte, 0, cardPacket, index, cardTrackLen);

        index = index + cardTrackLen;

        // Only the low 8 bits of cardCheckMode fit in the packet.
        cardPacket[index] = (byte) (cardCheckMode & 0xff);

        index = index + 1;

        // The one-shot flag is sent for this trade only and is cleared right after being written,
        // so a following trade sends 0x00 unless it is set again.
        if (posDevice != null) {
            if (posDevice.oneShotFlag) {
                cardPacket[index] = 0x01;

            } else {
                cardPacket[index] = 0x00;

            }
            posDevice.oneShotFlag = false;

            index = index + 1;

        }
        // The default-on flag is sent as it stands and then set back to true, so clearing it
        // affects just one trade.
        if (posDevice != null) {
            if (posDevice.defaultOnFlag) {
                cardPacket[index] = 0x01;

            } else {
                cardPacket[index] = 0x00;
            }
            index = index + 1;
            posDevice.defaultOnFlag = true;

        }
        // The timer byte comes from the first hex byte of trackKsn, with "01" as the default.
        String timer = "01";
        if (trackKsn != null && !"".equals(trackKsn)) {
            timer = trackKsn;
        }

        cardPacket[index] = BtUtil.hexToBytes(timer)[0];

        index = index + 1;

        // Two account-type bytes come from pinKsn or the default "0156". A 3-character value gets
        // a leading zero, so "156" becomes "0156" before being split into two bytes.
        String accountType = pinKsn;
        if (pinKsn == null || "".equals(pinKsn)) {
            accountType = "0156";
        }
        if (accountType.length() == 3) {

            accountType = AppUtils.concat("0", accountType);

        }

        cardPacket[index] = BtUtil.hexToBytes(accountType)[0];

        index = index + 1;
        cardPacket[index] = BtUtil.hexToBytes(accountType)[1];

        index = index + 1;

        cardPacket[index] = (byte) uidNbLen;

        index = index + 1;

        System.arraycopy(uidNbByte, 0, cardPacket, index, uidNbLen);

        index = index + uidNbLen;

        cardPacket[index] = (byte) posTradeNbLen;

        index = index + 1;

        System.arraycopy(posTradeNbByte, 0, cardPacket, index, posTradeNbByte.length);

        index = index + posTradeNbLen;

        // Two reserved fields are written as zero length bytes with no data, so index moves by 1
        // each time and the copies move nothing.
        cardPacket[index] = (byte) 0;

        index = index + 1;

        System.arraycopy(reservedByte1, 0, cardPacket, index, reservedByte1.length);

        index = index + 0;

        cardPacket[index] = (byte) 0;

        index = index + 1;

        System.arraycopy(reservedByte2, 0, cardPacket, index, reservedByte2.length);

        index = index + 0;

        cardPacket[index] = (byte) orderTimeLen;

        index = index + 1;

        System.arraycopy(orderTime, 0, cardPacket, index, orderTime.length);

        index = index + orderTimeLen;

        cardPacket[index] = (byte) iccSeqLen;

        index = index + 1;

        System.arraycopy(iccSeq, 0, cardPacket, index, iccSeq.length);

        index = index + iccSeqLen;

        cardPacket[index] = (byte) demo94Len;

        index = index + 1;

        System.arraycopy(demo94, 0, cardPacket, index, demo94.length);

        index = index + demo94Len;

        // The card data field is appended only if it was counted in cardPacketLength above; this
        // keeps index and the array length in step.
        if (cardPinBlock != null && !"".equals(cardPinBlock) && cardDataLen > 0) {

            cardPacket[index] = (byte) cardDataLen;

            index = index + 1;

            System.arraycopy(cardDatabyte, 0, cardPacket, index, cardDatabyte.length);

            index = index + cardDataLen;

        }
        // The MAC covers every byte before the last 8 and fills the 8 tail bytes, for example the
        // first 32 bytes of a 40-byte packet.
        byte[] mac = ApduFrame.computeMac(cardPacket, cardPacket.length - 8);
        System.arraycopy(mac, 0, cardPacket, index, 8);

        CommandFrameBuilder builder = null;
        // Command 0x16 is used when there is no card data and 0x15 when card data is appended;
        // both carry 0x20 and the caller's timeout.
        if (cardPinBlock == null && "".equals(cardPinBlock) || cardDataLen <= 0) {
            builder = new CommandFrameBuilder(0x16, 0x20, timeout, cardPacket);
        } else {
            builder = new CommandFrameBuilder(0x15, 0x20, timeout, cardPacket);
        }
        channel.sendCommand(builder);

        // waitingResponse stays true, and onWaitStart is called, for the whole blocking receive
        // that waits up to the given timeout.
        posDevice.waitingResponse = true;
        posDevice.onWaitStart();

        ResponseFrame rsp = channel.receivePacket(timeout);

        posDevice.waitingResponse = false;
        return handleResponse(channel, rsp);
    }

    /**
     * Returns true after an error or a final report, and false when the card turns out to be ICC
     * or the trade stops during a bad-swipe re-read. Each exchange below replaces rsp, and later
     * checks look only at the newest reply.
     */
    public boolean handleResponse(BaseAdapter channel, ResponseFrame rsp) {
        BtUtil.bytesToHex(rsp.readBytes(0, rsp.getLength()));
        if (!posDevice.isResponseOk(rsp)) {
            return true;
        }

        // Replies with command codes 0x42, 0x52 and 0x41 each get one follow-up exchange (34, 30).
        // The checks run in order, so a 0x42 reply answered by a 0x52 reply is followed up twice.
        if (rsp.getCommandCode() == 0x42) {
            rsp = posDevice.sendAndReceive(channel, 34, 30);
            if (!posDevice.isResponseOk(rsp)) {
                return true;
            }
        }

        if (rsp.getCommandCode() == 0x52) {
            rsp = posDevice.sendAndReceive(channel, 34, 30);
            if (!posDevice.isResponseOk(rsp)) {
                return true;
            }
        }

        if (rsp.getCommandCode() == 0x41) {
            rsp = posDevice.sendAndReceive(channel, 34, 30);
            if (!posDevice.isResponseOk(rsp)) {
                return true;
            }
        }

        String track1Length = "";

        // Status 0x31 starts a key exchange. The payload has a 2-byte modulus length followed by
        // the modulus, and an RSA public key is built from them.
        if (rsp.getStatusWord1() == 0x31) {

            byte[] aaba = rsp.readBytes(0, 2);

            int modulusLen = BtUtil.bytesToInt(aaba);

            byte[] modulus = rsp.readBytes(2, modulusLen);

            String mryi = BtUtil.bytesToHex(modulus);
            // A random hex session key, followed by fixed padding, is RSA-encrypted and sent. The
            // same key later decrypts the terminal's answer.
            String dyki = BtUtil.randomHexString();

            String jhg = "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

            String tyu = AppUtils.concat(dyki, jhg);
            RSAPublicKey poiu = BtUtil.buildRsaPublicKey(mryi, "10001");
            String ytre = null;
            try {
                ytre = BtUtil.rsaEncrypt(poiu, tyu);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null answer from sendPinData is reported as TIMEOUT and ends the trade.
            rsp = responseWaiter.sendPinData(channel, ytre);
            if (rsp == null) {
                posDevice.onError(AdapterController.ErrorType.TIMEOUT);
                return true;
            }

            // If decryption throws, the exception is printed and pinText keeps the undecrypted
            // hex, which is still parsed below.
            if (rsp != null && rsp.getStatusWord1() == 0x00) {
                String pinText = DeviceAppUtils.responseToHex(rsp, 0);
                try {
                    pinText = BtUtil.decryptHex(dyki, pinText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Hashtable<String, String> table1 = new Hashtable<String, String>();
                // decode the length-prefixed hex fields
                int pos = 0;
                // Each field is one hex length byte counted in bytes, so two characters per byte
                // plus two for the prefix. For "04AABBCCDD…", pinRandomLen is 4*2+2 = 10,
                // pinRandom is characters 2 to 10 ("AABBCCDD"), and the next prefix starts at
                // character 10.
                int pinRandomLen = Integer
                        .valueOf(pinText.substring(pos, pos + 2), 16) * 2 + 2;
                String pinRandom = pinText.substring(pos + 2, pinRandomLen);

                int volumeLength = Integer
                        .valueOf(pinText.substring(pinRandomLen, pinRandomLen + 2), 16) * 2 + 2 + pinRandomLen;
                String pinKsn = pinText.substring(pinRandomLen + 2, volumeLength);

                int packageLen = Integer
                        .valueOf(pinText.substring(volumeLength, volumeLength + 2), 16) * 2 + 2 + volumeLength;
                String cardPinBlock = pinText.substring(volumeLength + 2, packageLen);
                // The three fields are reported under fixed keys, with the third turned from hex
                // into text as the PAN.
                table1.put("RandomData", pinRandom);
                table1.put("AESKey", pinKsn);
                table1.put("PAN", BtUtil.hexToString(cardPinBlock));
                table1.put("isOnlinePin", "true");
                table1.put("ResetTimes", "");
                table1.put("pinTryLimit", "0");

                // The flag is cleared before the task is posted. This thread then polls every 100
                // ms with no time limit until another thread sets PinEntry.pinVerified, and takes
                // PinEntry.lastResponse as the next reply.
                PinEntry.pinVerified = false;
                posDevice.logStep("onRequestCvmApp");
                posDevice.handler.post(new TableEventTask(posDevice, table1));
                while (!PinEntry.pinVerified) {
                    if (PinEntry.pinVerified) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                rsp = PinEntry.lastResponse;
            }
        }

        // Statuses 0x33 and 0x34 ask for an ID choice. Each round posts the list, waits the same
        // way as above and repeats while the new reply still has one of these statuses.
        while (rsp.getStatusWord1() == 0x33 || rsp.getStatusWord1() == 0x34) {
            int startPos = 0;
            byte idType = 0;
            // A non-zero first byte means the second byte is the ID type and the count follows at
            // offset 2; otherwise the count is at offset 1. For 01 05 02 0A 0B, the type is 5 and
            // the list is "0A", "0B".
            if (rsp.readByte(startPos) != 0) {
                idType = rsp.readByte(startPos + 1);
                startPos = startPos + 2;
            } else {
                startPos = startPos + 1;
            }
            byte idNumberCount = rsp.readByte(startPos);
            startPos = startPos + 1;
            ArrayList<String> idNumberList = new ArrayList<String>();
            for (int i = startPos; i < idNumberCount + startPos; i++) {
                idNumberList.add(BtUtil.bytesToHex(rsp.readBytes(i, 1)));
            }
            PinEntry.pinVerified = false;
            PinEntry.waitingResult = true;

            posDevice.logStep("onQposIdResult");
            posDevice.handler.post(new ListIntDispatchTask(posDevice, idNumberList, idType));
            while (!PinEntry.pinVerified) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            rsp = PinEntry.lastResponse;
            track1Length = "";
        }

        // Any other non-zero status is reported as TIMEOUT, whatever its value.
        if (rsp.getStatusWord1() != 0x00) {
            BtUtil.bytesToHex(new byte[]{rsp.getStatusWord1()});
            if (posDevice != null) {
                posDevice.onError(AdapterController.ErrorType.TIMEOUT);
            }
            return true;
        }

        // The reading method defaults to MCR unless the first reply's lead byte says NFC.
        AdapterController.TradeResultType nfcResult = AdapterController.TradeResultType.MCR;
        // An empty payload ends the trade: silently for command 0x20, and as a DEVICE_ERROR
        // transaction result for anything else.
        if (rsp.getLength() == 0) {
            if (rsp.getCommandCode() == 0x20) {
                return true;
            }
            BtUtil.parseTagData(0x00, new byte[]{});
            if (posDevice != null) {
                posDevice.logStep("onRequestTransactionResult");
                DeviceAppUtils.postTransactionResult(posDevice, AdapterController.ResultCode.DEVICE_ERROR, posDevice.handler);
            }
            return true;
        }

        BtUtil.bytesToHex(rsp.readBytes(0, rsp.getLength()));
        // Lead byte 0x01 means an inserted chip card. Second byte 0x04 sets cardInputType 1 and
        // 0x05 sets 2, then the ICC result is reported and false is returned.
        if (rsp.readBytes(0, 1)[0] == 0x01) {
            if (posDevice != null) {
                if (rsp.readBytes(1, 1)[0] == (byte) 0x04) {
                    posDevice.cardInputType = 1;
                } else if (rsp.readBytes(1, 1)[0] == (byte) 0x05) {
                    posDevice.cardInputType = 2;
                }
                posDevice.onDoTradeResult(AdapterController.TradeResultType.ICC, null);
            }
            return false;
        }

        // Lead bytes 0x03, 0x04 and 0x05 mark NFC online, offline and declined. This value is kept
        // as the fallback if a later re-read changes the lead byte.
        if (rsp.readBytes(0, 1)[0] == (byte) 0x03) {
            nfcResult = AdapterController.TradeResultType.NFC_ONLINE;
        } else if (rsp.readBytes(0, 1)[0] == (byte) 0x04) {
            nfcResult = AdapterController.TradeResultType.NFC_OFFLINE;
        } else if (rsp.readBytes(0, 1)[0] == (byte) 0x05) {
            nfcResult = AdapterController.TradeResultType.NFC_DECLINED;
        }

        // a bad swipe is reported and the card is read again
        while (rsp.readBytes(1, 1)[0] == (byte) 0x02 && rsp.readBytes(0, 1)[0] < (byte) 0x03) {
            doCheckCardResult(AdapterController.TradeResultType.BAD_SWIPE, rsp);
            // The bad-swipe loop applies only to lead bytes below 0x03, that is non-NFC replies.
            // Each pass sends command 0x22 and waits 30 for a fresh reply. It stops when a reply
            // fails the check or the controller reports that the trade is no longer running.
            channel.sendCommand(new CommandFrameBuilder(0x22, 0x00, 0x00, 30));
            rsp = channel.receivePacket(30);
            if (!posDevice.isResponseOk(rsp)) {
                return true;
            }
            if (!posDevice.tradeRunning) {
                return false;
            }
        }

        // The re-read reply goes through the same status and ICC checks as the first reply.
        if (rsp.getStatusWord1() != 0) {
            BtUtil.bytesToHex(new byte[]{rsp.getStatusWord1()});
            if (posDevice != null) {
                posDevice.onError(AdapterController.ErrorType.TIMEOUT);
            }
            return true;
        }

        if (rsp.readBytes(0, 1)[0] == (byte) 1) {
            if (rsp.readBytes(1, 1)[0] == (byte) 0x04) {
                posDevice.cardInputType = 1;
            } else if (rsp.readBytes(1, 1)[0] == (byte) 0x05) {
                posDevice.cardInputType = 2;
            }
            posDevice.onDoTradeResult(AdapterController.TradeResultType.ICC, null);
            return false;
        }

        // The result type comes from the newest reply's lead byte: 0x03 gives online, 0x04
        // offline, 0x05 declined. Any other lead byte falls back to the type found before the
        // re-reads.
        AdapterController.TradeResultType tradeResult = AdapterController.TradeResultType.NFC_DECLINED;
        if (rsp.readBytes(0, 1)[0] == (byte) 0x03) {
            tradeResult = AdapterController.TradeResultType.NFC_ONLINE;
        } else if (rsp.readBytes(0, 1)[0] == (byte) 0x04) {
            tradeResult = AdapterController.TradeResultType.NFC_OFFLINE;
        } else if (rsp.readBytes(0, 1)[0] != (byte) 0x05) {
            tradeResult = nfcResult;
        }
        // Second byte 0x03 sends the reply to the generic card-data parser with type NONE.
        if (rsp.readBytes(1, 1)[0] == (byte) 0x03) {
            doCheckCardResult(AdapterController.TradeResultType.NONE, rsp);
            return true;
        }

        byte resultCode = rsp.readBytes(1, 1)[0];
        lastCode = resultCode;
        // Result codes 17, 23 and 1 share one layout that ends in an 8-byte MAC. The MAC is
        // recomputed over all bytes before it and compared byte by byte, and any mismatch is
        // reported as MAC_ERROR.
        if (resultCode == 17 || resultCode == 23 || resultCode == 1) {
            Hashtable<String, String> table = new Hashtable<String, String>();
            int totalLen = rsp.getLength();

            byte[] encrypted = rsp.readBytes(0, rsp.getLength() - 8);

            byte[] mac1 = ApduFrame.computeMac(encrypted, encrypted.length);
            byte[] mac2 = rsp.readBytes(rsp.getLength() - 8, 8);
            BtUtil.bytesToHex(mac2);

            for (int i = 0; i < mac1.length; i++) {
                if (mac2[i] != mac1[i]) {
                    posDevice.onError(AdapterController.ErrorType.MAC_ERROR);
                    return true;
                }
            }

            // Byte 2 gives the track block size, and the block kept includes that byte. With
            // lokoDe 16, the track block is bytes 2 to 18. Then come a 12-byte PIN block at 19,
            // psamId at 31, a 10-byte POS number at 39 and 8 bytes at 49 that are reported as
            // macblock. The format length is at 57.
            int lokoDe = BtUtil.bytesToInt(new byte[]{rsp.readByte(2)});

            String trackBlock = BtUtil.bytesToHex(rsp.readBytes(2, lokoDe + 1));

            String pinBlock = BtUtil.bytesToHex(rsp.readBytes(lokoDe + 1 + 2, 12));
            String psamId = BtUtil.bytesToHex(rsp.readBytes(lokoDe + 1 + 12 + 2, 8));
            String posTradeNb = BtUtil.bytesToHex(rsp.readBytes(lokoDe + 1 + 12 + 8 + 2, 10));

            String cardUid = BtUtil.bytesToHex(rsp.readBytes(lokoDe + 1 + 12 + 8 + 10 + 2, 8));

            int lokoDecode = lokoDe + 1 + 12 + 8 + 10 + 8 + 2;

            byte formatLength = rsp.readByte(lokoDecode);
            String format = new String(rsp.readBytes(lokoDecode + 1, formatLength));
            // Each text field follows its one-byte length. The lokoDe variables point at the data,
            // which is why each length is read one byte before them.
            int lokoDe3 = lokoDecode + 1 + formatLength + 1;
            byte cardLength = rsp.readByte(lokoDe3 - 1);
            String cardId = new String(rsp.readBytes(lokoDe3, cardLength));
            int lokoDe1 = lokoDe3 + 1 + cardLength;

            byte validityLength = rsp.readByte(lokoDe1 - 1);
            String cardDate = new String(rsp.readBytes(lokoDe1, validityLength));
            int lokoDeLabe = lokoDe1 + 1 + validityLength;

            byte serviceCodeLen = rsp.readByte(lokoDeLabe - 1);

            String serviceCode = new String(rsp.readBytes(lokoDeLabe, serviceCodeLen));
            int lokoDeLbe = lokoDeLabe + 1 + serviceCodeLen;

            byte nameLength = rsp.readByte(lokoDeLbe - 1);
            String cardName = new String(rsp.readBytes(lokoDeLbe, nameLength));
            // lokoDeLicc is the byte just after the cardholder name. If it comes before the MAC,
            // it is the length prefix of an optional activation code.
            int lokoDeLicc = lokoDeLbe + nameLength;

            totalLen -= 8;
            String activateCode = "";
            if (lokoDeLicc < totalLen) {
                activateCode = BtUtil.bytesToHex(rsp.readBytes(lokoDeLicc + 1, rsp.readByte(lokoDeLicc)));
            }
            table.put("formatID", format);
            table.put("maskedPAN", cardId);
            table.put("expiryDate", cardDate);
            table.put("cardholderName", cardName);
            table.put("serviceCode", serviceCode);
            table.put("trackblock", trackBlock);
            table.put("psamId", psamId);
            table.put("posId", posTradeNb);
            table.put("pinblock", pinBlock);
            table.put("macblock", cardUid);
            table.put("activateCode", activateCode);

            posDevice.onDoTradeResult(tradeResult, table);
            return true;
        }

        // Code 32 layout: byte 2 is a block length, and the last 4 bytes of the block are a random
        // number. With blockLen 20, the track block is bytes 3 to 18, the random number is bytes
        // 19 to 22, and the 10-byte POS id starts at 23. Then come the 8-byte PSAM id and the
        // 8-byte MAC block.
        if (resultCode == 32) {
            Hashtable<String, String> table = new Hashtable<String, String>();
            int totalLen = rsp.getLength();
            int blockLen = BtUtil.bytesToInt(new byte[]{rsp.readByte(2)});
            String trackBlock = BtUtil.bytesToHex(rsp.readBytes(3, blockLen - 4));
            int pos = blockLen + 3;
            String trackRandomNumber = BtUtil.bytesToHex(rsp.readBytes(pos - 4, 4));
            String posId = BtUtil.bytesToHex(rsp.readBytes(pos, 10));
            pos = pos + 10;
            String psamId = BtUtil.bytesToHex(rsp.readBytes(pos, 8));
            pos = pos + 8;
            String macBlock = BtUtil.bytesToHex(rsp.readBytes(pos, 8));
            pos = pos + 8;

            // After the fixed fields, the PIN block and five text fields each carry a one-byte
            // length.
            byte[] pinBlockLenByte = new byte[1];
            pinBlockLenByte[0] = rsp.readByte(pos);
            pos = pos + 1;
            int pinBlockLen = BtUtil.bytesToInt(pinBlockLenByte);
            String pinBlock = BtUtil.bytesToHex(rsp.readBytes(pos, pinBlockLen));
            pos = pos + pinBlockLen;

            byte formatLength = rsp.readByte(pos);
            pos = pos + 1;
            String format = new String(rsp.readBytes(pos, formatLength));
            pos = pos + formatLength;

            byte cardLength = rsp.readByte(pos);
            pos = pos + 1;
            String cardId = new String(rsp.readBytes(pos, cardLength));
            pos = pos + cardLength;

            byte validityLength = rsp.readByte(pos);
            pos = pos + 1;
            String cardDate = new String(rsp.readBytes(pos, validityLength));
            pos = pos + validityLength;

            byte serviceCodeLen = rsp.readByte(pos);
            pos = pos + 1;
            String serviceCode = new String(rsp.readBytes(pos, serviceCodeLen));
            pos = pos + serviceCodeLen;

            byte nameLength = rsp.readByte(pos);
            pos = pos + 1;
            String cardName = new String(rsp.readBytes(pos, nameLength));
            pos = pos + nameLength;

            String track2Length;
            String track3Length;
            // Three track-length bytes are read only when the payload goes past the name.
            // Otherwise track1Length keeps the empty value set earlier.
            if (pos < totalLen) {
                byte firstLen = rsp.readByte(pos);
                byte secondLen = rsp.readByte(pos + 1);
                byte thirdLen = rsp.readByte(pos + 2);
                track1Length = "" + (int) firstLen;
                track2Length = "" + (int) secondLen;
                track3Length = "" + (int) thirdLen;
            } else {
                track3Length = "";
                track2Length = "";
            }
            table.put("formatID", format);
            table.put("maskedPAN", cardId);
            table.put("expiryDate", cardDate);
            table.put("cardholderName", cardName);
            table.put("serviceCode", serviceCode);
            table.put("trackblock", trackBlock);
            table.put("psamId", psamId);
            table.put("posId", posId);
            table.put("pinblock", pinBlock);
            table.put("macblock", macBlock);
            table.put("track1Length", track1Length);
            table.put("track2Length", track2Length);
            table.put("track3Length", track3Length);
            table.put("trackRandomNumber", trackRandomNumber);
            posDevice.onDoTradeResult(tradeResult, table);
        } else {
            doCheckCardResult(tradeResult, rsp);
        }
        return true;
    }

    /**
     * The PIN request payload is the PAN hex, then the amount length from intToBytes, the amount's
     * text bytes in hex and a trailing 00. It is sent as command 0x10, 0x70 with a wait of 0x3c
     * (60).
     */
    public void requestPinInput(BaseAdapter channel, String amount, String pan) {
        String amountBcd = "";
        int amountLen = 0;
        if (amount != null && !"".equals(amount)) {
            amountLen = amount.length();
            byte[] data = amount.getBytes();
            amountBcd = BtUtil.bytesToHex(data);
        }

        byte[] _amount = BtUtil.intToBytes(amountLen);
        DeviceAppUtils.sendCommand(
                (byte) 0x10,
                (byte) 0x70,
                0x3c,
                BtUtil.hexToBytes(AppUtils.newStringBuilder(pan).append(BtUtil.bytesToHex(_amount))
                        .append(amountBcd).append("00").toString()), channel);

        ResponseFrame rsp = channel.receivePacket(0x3c);

        if (!posDevice.isResponseOk(rsp)) {
            return;
        }

        // Unlike startTrade, command 0x41 is followed up repeatedly until a reply with another
        // code arrives or the check fails.
        while (rsp.getCommandCode() == 0x41) {
            rsp = posDevice.sendAndReceive(channel, 34, 30);
            if (!posDevice.isResponseOk(rsp)) {
                return;
            }
        }

        Hashtable<String, String> missileIntent = new Hashtable<String, String>();

        // Byte 0 is skipped, byte 1 is the KSN length, and the PIN block length follows the KSN.
        // With a 10-byte KSN, the KSN is bytes 2 to 11, its length is at 12 and the block starts
        // at 13.
        rsp.readByte(0);

        byte ksnLen = rsp.readByte(1);

        String pinKsn = BtUtil.bytesToHex(rsp.readBytes(2, ksnLen));

        byte pinBlockLen = rsp.readByte(2 + ksnLen);

        String pinBlock = BtUtil.bytesToHex(rsp.readBytes(2 + ksnLen + 1,
                pinBlockLen));

        missileIntent.put("pinKsn", pinKsn);
        missileIntent.put("pinBlock", pinBlock);

        posDevice.logStep("onReturnGetPinInputResult");
        // Results go to the controller's handler, so callbacks run on whatever thread that handler
        // serves.
        posDevice.handler.post(new PinResultTask(posDevice, missileIntent));
    }

    /**
     * Parses the length-prefixed card data fields of the response and reports them with the given result.
     */
    public final void doCheckCardResult(AdapterController.TradeResultType result, ResponseFrame rsp) {
        String logMessage = "doCheckCardResult=====" + result;
        Hashtable<String, String> table = new Hashtable<String, String>();

        int totalLen = rsp.getLength();

        // A negative signed length byte is taken by absolute value, so 0x90, read as -112, gives
        // 112. Track 1 then starts at offset 3.
        int ensLen2;
        if (rsp.readByte(2) < 0) {
            ensLen2 = Math.abs(rsp.readByte(2));
        } else {
            ensLen2 = rsp.readByte(2);
        }

        String encTrack1 = BtUtil.bytesToHex(rsp.readBytes(3, ensLen2));
        int pos = ensLen2 + 3;

        // From here every field is a one-byte length followed by its data, and pos is advanced
        // past both. These fields up to the PIN KSN are always read, and a reply shorter than them
        // leads to reads past its payload.
        byte ensLen3 = rsp.readByte(pos);
        pos = pos + 1;
        String encTrack2 = BtUtil.bytesToHex(rsp.readBytes(pos, ensLen3));
        pos = pos + ensLen3;

        byte ensLen4 = rsp.readByte(pos);
        pos = pos + 1;
        String encTrack3 = BtUtil.bytesToHex(rsp.readBytes(pos, ensLen4));
        pos = pos + ensLen4;

        byte formatLen = rsp.readByte(pos);
        pos = pos + 1;
        String format = new String(rsp.readBytes(pos, formatLen));
        pos = pos + formatLen;

        byte valueLen_N = rsp.readByte(pos);
        pos = pos + 1;
        String cardId_N = new String(rsp.readBytes(pos, valueLen_N));
        pos = pos + valueLen_N;

        byte validyNunLen = rsp.readByte(pos);
        pos = pos + 1;
        String cardValidyNum = new String(rsp.readBytes(pos, validyNunLen));
        pos = pos + validyNunLen;

        byte serviceNumLen = rsp.readByte(pos);
        pos = pos + 1;
        String serviceNumber = new String(rsp.readBytes(pos, serviceNumLen));
        pos = pos + serviceNumLen;

        byte cardNameLen_N = rsp.readByte(pos);
        pos = pos + 1;
        String cardName_n = new String(rsp.readBytes(pos, cardNameLen_N));
        pos = pos + cardNameLen_N;

        byte pinBlockLen = rsp.readByte(pos);
        pos = pos + 1;
        String pinBlock = BtUtil.bytesToHex(rsp.readBytes(pos, pinBlockLen));
        pos = pos + pinBlockLen;

        byte trackKsnLen = rsp.readByte(pos);
        pos = pos + 1;
        String trackKsn = BtUtil.bytesToHex(rsp.readBytes(pos, trackKsnLen));
        pos = pos + trackKsnLen;

        byte pinKsnLen = rsp.readByte(pos);
        pos = pos + 1;
        String pinKsn = BtUtil.bytesToHex(rsp.readBytes(pos, pinKsnLen));
        pos = pos + pinKsnLen;

        // the remaining fields are optional
        String trackRandomNumber;
        // Each optional field is read only while pos is still inside the payload, and defaults to
        // an empty string once the payload runs out.
        if (pos < totalLen) {
            byte fieldLen = rsp.readByte(pos);
            pos = pos + 1;
            trackRandomNumber = BtUtil.bytesToHex(rsp.readBytes(pos, fieldLen));
            pos = fieldLen + pos;
        } else {
            trackRandomNumber = "";
        }

        String pinRandomNumber;
        if (pos < totalLen) {
            byte fieldLen = rsp.readByte(pos);
            pos = pos + 1;
            pinRandomNumber = BtUtil.bytesToHex(rsp.readBytes(pos, fieldLen));
            pos = fieldLen + pos;
        } else {
            pinRandomNumber = "";
        }

        String psamNo;
        if (pos < totalLen) {
            byte fieldLen = rsp.readByte(pos);
            pos = pos + 1;
            psamNo = new String(rsp.readBytes(pos, fieldLen));
            pos = fieldLen + pos;
        } else {
            psamNo = "";
        }

        // The three track-length bytes come as one block without a prefix, so pos moves by 3.
        String len_first;
        String len_second;
        String len_third;
        if (pos < totalLen) {
            byte[] firstLenByte = new byte[1];
            firstLenByte[0] = rsp.readByte(pos);
            int firstLen = BtUtil.bytesToInt(firstLenByte);
            byte[] secondLenByte = new byte[1];
            secondLenByte[0] = rsp.readByte(pos + 1);
            int secondLen = BtUtil.bytesToInt(secondLenByte);
            byte[] thirdLenByte = new byte[1];
            thirdLenByte[0] = rsp.readByte(pos + 2);
            int thirdLen = BtUtil.bytesToInt(thirdLenByte);
            len_first = "" + firstLen;
            len_second = "" + secondLen;
            len_third = "" + thirdLen;
            pos = pos + 3;
        } else {
            len_second = "";
            len_first = "";
            len_third = "";
        }

        String encPan;
        if (pos < totalLen) {
            byte fieldLen = rsp.readByte(pos);
            pos = pos + 1;
            encPan = BtUtil.bytesToHex(rsp.readBytes(pos, fieldLen));
            pos = fieldLen + pos;
        } else {
            encPan = "";
        }

        BtUtil.bytesToHex(rsp.readBytes(pos, 1));
        String newPin;
        // A new PIN is present only when the next byte is the tag C9. If its length byte is 0, pos
        // skips that byte and newPin stays empty.
        if (pos < totalLen && BtUtil.bytesToHex(rsp.readBytes(pos, 1)).equals("C9")) {
            pos++;
            byte newPinLen = rsp.readByte(pos);
            if (newPinLen > 0) {
                newPin = BtUtil.bytesToHex(rsp.readBytes(pos + 1, newPinLen));
                pos += newPinLen + 1;
            } else {
                pos++;
                newPin = "";
            }
        } else {
            newPin = "";
        }

        // A hash PAN may be followed by tag data. The remaining payload is parsed with lastCode,
        // and only its posID entry is kept.
        String hashPan;
        if (pos < totalLen) {
            byte fieldLen = rsp.readByte(pos);
            pos = pos + 1;
            hashPan = BtUtil.bytesToHex(rsp.readBytes(pos, fieldLen));
            int tagPos = pos + fieldLen;
            if (tagPos < totalLen) {
                table.put("posID", BtUtil.parseTagData(lastCode, rsp.readBytes(tagPos, totalLen - tagPos)).get("posID"));
            }
        } else {
            hashPan = "";
        }

        // encTracks joins tracks 2 and 3, while track 1 is reported only on its own.
        String encTrack = encTrack2 + encTrack3;
        table.put("formatID", format);
        table.put("maskedPAN", cardId_N);
        table.put("expiryDate", cardValidyNum);
        table.put("cardholderName", cardName_n);
        table.put("newPin", newPin);
        table.put("serviceCode", serviceNumber);
        table.put("track1Length", len_first);
        table.put("track2Length", len_second);
        table.put("track3Length", len_third);
        table.put("encTracks", encTrack.trim());
        table.put("encTrack1", encTrack1);
        table.put("encTrack2", encTrack2);
        table.put("encTrack3", encTrack3);
        table.put("partialTrack", "");
        table.put("pinBlock", pinBlock);
        table.put("pinKsn", pinKsn);
        table.put("trackksn", trackKsn);
        table.put("trackRandomNumber", trackRandomNumber);
        table.put("pinRandomNumber", pinRandomNumber);
        table.put("psamNo", psamNo);
        table.put("encPAN", encPan);
        table.put("hashPan", hashPan);
        // Unlike the other methods, this one checks the controller for null before reporting, so a
        // parse with no controller still runs but delivers nothing.
        if (posDevice != null) {
            posDevice.onDoTradeResult(result, table);
        }
    }
}
