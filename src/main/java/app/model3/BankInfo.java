/*
 * Plain holder of five public string fields with no behaviour.
 */
package app.model3;

public class BankInfo {

    public String first;
    public String second;
    public String third;
    public String code;
    public String title;

}
