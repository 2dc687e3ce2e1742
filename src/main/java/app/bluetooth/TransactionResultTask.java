/*
 * Runnable that turns the card reader's final transaction result into the next payment step.
 * Unless an error code is pending, it reads 29 EMV tags from the reader and merges them into the
 * controller's transaction map, with the host status code stored as 8A. It then branches on the
 * ResultCode. Approval leads to CVM handling or a TC update post, and declines and terminations
 * report or post according to the status code and transaction id. Fallback codes restart the
 * reader for swipe only, and the remaining codes cancel with a status text. Any exception is
 * passed to ErrorReporter.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import app.payment.DeviceBridge;
import app.payment.ErrorReporter;
import app.payment.Node;
import app.payment.PaymentApplication;
import app.payment.TraceLog;
import app.tlv.TlvParser;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TransactionResultTask implements Runnable {
    public final AdapterController controller;
    public final AdapterController.ResultCode result;

    public TransactionResultTask(AdapterController controller, AdapterController.ResultCode result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = controller.listener;
        if (listener != null) {
            AdapterController.ResultCode text = result;
            CardTradeHandler handler = (CardTradeHandler) listener;
            // Swipe-only mode used when a chip read fails and the reader is restarted for a
            // magnetic swipe.
            AdapterController.CardMode mode = AdapterController.CardMode.ONLY_SWIPE_CARD;
            Hashtable data;
            // Stays false and is passed as the result flag to setResultData.
            Boolean value = false;
            try {
                // A non-blank getBatchNumber value is treated as an error code. It is reported
                // through setResultData with its looked-up message, and no card data is read.
                if (!"".equalsIgnoreCase(handler.controller.getBatchNumber().trim())) {
                    PaymentApplication app = handler.controller;
                    String batchNumber = handler.controller.getBatchNumber();
                    app.setResultData("setErrorCode", value, batchNumber, app.getMessageByCode(app.getBatchNumber()), "", "", null);
                } else {
                    TraceLog.logError("**************8 transaction map" + handler.controller.getTransactionFields());
                    TraceLog.logError("************** transaction map 9F5B:::::" + handler.controller.getTransactionFields().get("9F5B"));
                    // The tag list holds 29 entries of four hex digits, with one-byte tags padded
                    // by 00, matching the count argument. The result comes back as one TLV string
                    // under the "tlv" key.
                    data = handler.reader.decodeTlv(0, 29, "005A0095009A008A009B009C008200849F1A9F1E0050004F5F2A5F205F285F3000575F245F349F029F039F069F129F269F279F339F349F359F36");
                    TraceLog.logError("decoded data::" + data.toString());
                    HashMap<String, String> fields = new HashMap<>();
                    List<Node> nodes = TlvParser.parse((String) data.get("tlv"));
                    if (nodes != null) {
                        for (Node node : nodes) {
                            // Tag names and values are stored upper-cased, and a repeated tag
                            // keeps its last value.
                            fields.put(node.name.toUpperCase(Locale.getDefault()), node.value.toUpperCase());
                        }
                    }
                    // Merging into an existing map keeps fields set earlier in the transaction,
                    // except where the reader returned the same tag.
                    if (handler.controller.getTransactionFields() == null) {
                        handler.controller.setTransactionMap(fields);
                    } else {
                        handler.controller.getTransactionFields().putAll(fields);
                    }
                    // Overwrites any 8A read from the card with the controller's status code,
                    // which the branches below also test.
                    handler.controller.getTransactionFields().put("8A", handler.controller.getStatusCode());
                    TraceLog.logError("Final transaction map" + handler.controller.getTransactionFields());
                    TraceLog.logError("**************" + text);
                    handler.statusMessage = "";
                    // The message is rebuilt on every run as "Transaction <merchant id> ", and
                    // each branch appends its own outcome text.
                    handler.statusMessage = handler.statusMessage + "Transaction " + (handler.controller.getMerchantId2() != null ? handler.controller.getMerchantId2() : "") + " ";
                    if (text == AdapterController.ResultCode.APPROVED) {
                        String.format("%.2f", Double.valueOf(Double.parseDouble(handler.controller.getAmount2()) + Double.parseDouble(handler.controller.getBalanceAmount())));
                        // For APPROVED, status 3030 with session result "success" sets tcResult 1
                        // and runs CVM handling. Status 3030 with any other result posts
                        // UPDATE_TC, and any other status sets tcResult 0 and reports MD23.
                        if (handler.controller.getStatusCode().equals("3030") && "success".equalsIgnoreCase(handler.controller.getTransactionSession().getData().getString("result"))) {
                            handler.controller.sendCommand("Processing...");
                            TraceLog.logError("controller.getTranscationMap()" + handler.controller.getTransactionFields());
                            handler.controller.getTransactionFields().put("tcResult", "1");
                            // handleCvm continues the approved flow with tcResult 1 already in the
                            // map.
                            handler.handleCvm();
                        } else if (handler.controller.getStatusCode().equals("3030") && !"success".equalsIgnoreCase(handler.controller.getTransactionSession().getData().getString("result"))) {
                            handler.controller.dispatchPostType(DeviceBridge.PostType.UPDATE_TC);
                        } else {
                            handler.controller.sendCommand("Processing...");
                            TraceLog.logError("controller.getTranscationMap()" + handler.controller.getTransactionFields());
                            handler.controller.getTransactionFields().put("tcResult", "0");
                            handler.controller.getTransactionFields().put("8A", handler.controller.getStatusCode());
                            // Both branches report MD23 with the same message and processor data;
                            // only the label argument differs. A non-null processor name must
                            // parse as JSON, or the catch below reports the error.
                            if ("3937".equalsIgnoreCase(handler.controller.getStatusCode())) {
                                PaymentApplication app = handler.controller;
                                app.setResultData("onRequestTransactionResult---else", Boolean.FALSE, "MD23", app.getMessageByCode("MD23") + "\n" + handler.controller.getMerchantId2(), "", "", handler.controller.getProcessorName() != null ? new JSONObject(handler.controller.getProcessorName()) : null);
                            } else {
                                PaymentApplication app = handler.controller;
                                app.setResultData("onRequestTransactionResult---3937 else", Boolean.FALSE, "MD23", app.getMessageByCode("MD23") + "\n" + handler.controller.getMerchantId2(), "", "", handler.controller.getProcessorName() != null ? new JSONObject(handler.controller.getProcessorName()) : null);
                            }
                        }
                    } else {
                        // FALLBACK, NOT_ICC and SELECT_APP_FAIL all mark the card as swiped and
                        // restart the reader in swipe-only mode. NOT_ICC also enables debug mode
                        // and shows an unsupported-chip prompt.
                        if (text == AdapterController.ResultCode.FALLBACK) {
                            TraceLog.logLine("********* inside FALLBACK:::::::::::::::;");
                            handler.statusMessage += "Please swipe card now.";
                            handler.cardSwiped = true;
                            handler.reader.setMode(mode);
                            handler.reader.startReading();
                        } else if (text == AdapterController.ResultCode.TERMINATED) {
                            handler.statusMessage += "Terminated";
                            handler.controller.getTransactionFields().put("tcResult", "0");
                            // A termination with host status 3030 still posts UPDATE_TC with
                            // tcResult 0; any other status cancels with the status message.
                            if ("3030".equals(handler.controller.getStatusCode())) {
                                handler.controller.dispatchPostType(DeviceBridge.PostType.UPDATE_TC);
                            } else {
                                handler.cancelTransaction(handler.statusMessage);
                            }
                        } else if (text == AdapterController.ResultCode.DECLINED) {
                            TraceLog.logLine("DECLINED----" + handler.controller.getStatusCode());
                            handler.statusMessage += "Transaction Declined";
                            handler.controller.getTransactionFields().put("tcResult", "0");
                            TraceLog.logError("transaction id" + handler.controller.getTransactionId());
                            // DECLINED checks the transaction id first, and null or "0" reports
                            // DECLINED3. Otherwise, a status other than 3030 reports DECLINED2
                            // when the status is null or empty and DECLINED1 when it is not, and
                            // status 3030 posts UPDATE_TC.
                            if (handler.controller.getTransactionId() == null || "0".equals(handler.controller.getTransactionId())) {
                                PaymentApplication app = handler.controller;
                                app.setResultData("DECLINED3", Boolean.FALSE, "MD23", app.getMessageByCode("MD23") + "by card.", "", "", handler.controller.getProcessorName() != null ? new JSONObject(handler.controller.getProcessorName()) : null);
                            } else if (handler.controller.getStatusCode() == null || !"3030".equals(handler.controller.getStatusCode())) {
                                if (handler.controller.getStatusCode() == null || "".equals(handler.controller.getStatusCode())) {
                                    PaymentApplication app = handler.controller;
                                    app.setResultData("DECLINED2", Boolean.FALSE, "MD23", app.getMessageByCode("MD23") + "\n" + handler.controller.getMerchantId2(), "", "", null);
                                } else {
                                    PaymentApplication app = handler.controller;
                                    app.setResultData("DECLINED1", value, "MD23", app.getMessageByCode("MD23") + "\n" + handler.controller.getMerchantId2(), "", "", null);
                                }
                            } else {
                                handler.controller.dispatchPostType(DeviceBridge.PostType.UPDATE_TC);
                            }
                        } else if (text == AdapterController.ResultCode.CANCEL) {
                            handler.statusMessage += "Cancel";
                            // cancelTransaction receives the full text, for example "Transaction
                            // 42 Cancel" when getMerchantId2 returns 42.
                            handler.cancelTransaction(handler.statusMessage);
                        } else if (text == AdapterController.ResultCode.CAPK_FAIL) {
                            handler.statusMessage += "Fail (CAPK fail)";
                            handler.cancelTransaction(handler.statusMessage);
                        } else if (text == AdapterController.ResultCode.NOT_ICC) {
                            TraceLog.logLine("********* inside FALLBACK:::::::::::::::;");
                            handler.controller.setDebugMode(true);
                            handler.statusMessage += "Please swipe card now.";
                            handler.cardSwiped = true;
                            handler.controller.sendCommand("Unsupported chip card ");
                            handler.reader.setMode(mode);
                            handler.reader.startReading();
                        } else if (text == AdapterController.ResultCode.SELECT_APP_FAIL) {
                            TraceLog.logLine("********* inside FALLBACK:::::::::::::::;");
                            handler.statusMessage += "Please swipe card now.";
                            handler.cardSwiped = true;
                            handler.reader.setMode(mode);
                            handler.reader.startReading();
                        } else if (text == AdapterController.ResultCode.DEVICE_ERROR) {
                            handler.statusMessage += "Pos Error";
                            handler.cancelTransaction(handler.statusMessage);
                        } else if (text == AdapterController.ResultCode.CARD_NOT_SUPPORTED) {
                            handler.cardSwiped = true;
                            // Unlike the fallback codes, this restarts the reader in
                            // SWIPE_TAP_INSERT_CARD_NOTUP mode and then prompts for a swipe.
                            handler.reader.setMode(AdapterController.CardMode.SWIPE_TAP_INSERT_CARD_NOTUP);
                            handler.reader.startReading();
                            handler.statusMessage += "Card not support";
                            handler.controller.sendCommand("Please swipe card now.");
                        } else if (text == AdapterController.ResultCode.MISSING_MANDATORY_DATA) {
                            handler.statusMessage += "DECLINED";
                            handler.cancelTransaction(handler.statusMessage);
                        } else if (text == AdapterController.ResultCode.CARD_BLOCKED_OR_NO_EMV_APPS) {
                            handler.statusMessage += "Card blocked or no EMV apps";
                            handler.cancelTransaction(handler.statusMessage);
                        } else if (text == AdapterController.ResultCode.INVALID_ICC_DATA) {
                            handler.statusMessage += "Invalid ICC data";
                            handler.cancelTransaction(handler.statusMessage);
                        } else if (text == AdapterController.ResultCode.NFC_TERMINATED) {
                            handler.statusMessage += "Terminated";
                            handler.controller.getTransactionFields().put("tcResult", "0");
                            handler.cancelTransaction(handler.statusMessage);
                        }
                    }
                }
            } catch (Exception e) {
                // Catches amount parse errors, JSON errors and null values alike and hands them,
                // with the handler's controller, to ErrorReporter, so run never throws.
                new ErrorReporter(e, " onRequestTransactionResult", handler.controller);
            }
        }
    }
}
