/*
 * Callback contract for the reader's output, split into unsolicited events and replies to
 * requests.
 */
package emv.tlv.frame;

import java.util.Map;

import emv.tlv.TemplateTag;

/**
 * Receives what the EMV reader sends: an unsolicited event, or the response to a request, each
 * with its parsed tags.
 */
public interface ResultListener {
    void onDeviceEvent(TransactionResult event, Map<String, String> tags);

    void onResponse(TemplateTag type, Map<String, String> tags);
}
