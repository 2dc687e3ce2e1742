/*
 * A plain bank entry with a display name, an identifier and a logo address, all set together by
 * the constructor.
 */
package app.model;

public class BankItem {
    public String bankName;
    public String bankId;
    public String logoUrl;

    public BankItem(String bankName, String bankId, String logoUrl) {
        this.bankName = bankName;
        this.bankId = bankId;
        this.logoUrl = logoUrl;
    }
}
