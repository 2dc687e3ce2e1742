/*
 * Plain holder for a coded, labelled item with operator, logo and image fields.
 */
package app.model3;

public class LineItem {

    public int code;

    public String label;

    public String note = null;
    public int operatorId;
    public String operatorName;
    public String logoUrl;
    public String image;
    public String name;

}
