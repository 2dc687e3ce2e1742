package app.model2;

public class BankItem {
    public String bankId;
    public String bankName;
    public String bankSrc;
    public String bankCode;
    public boolean neftAvailable;
    public boolean impsAvailable;
    public boolean accountVerificationAvailable;
    public String name;
    public String image;
    public String ifsc;
}
