package app.model;

public class BankItem {
    public String name;
    public String logoUrl;
    public String bankId;
    public String bankName;
}
