/*
 * Stand-in for the micro-ATM SDK data class MerchantMasterData (not in any registry). The app only holds
 * references to it (RequestPayloads static fields), so it has no members.
 */
package com.fingpay.microatmsdk.data;

public class MerchantMasterData {
}
