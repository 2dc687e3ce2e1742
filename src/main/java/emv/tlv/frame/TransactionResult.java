/*
 * Status kinds shared by request frames and reader events.
 */
package emv.tlv.frame;

/**
 * What a frame sent to the EMV reader waits for, and the unsolicited events the reader reports.
 */
public enum TransactionResult {
    CARD_STATUS, KEYBOARD_STATUS, PIN_ENTRY_STATUS, DEVICE_STATUS, BATTERY_STATUS
}
