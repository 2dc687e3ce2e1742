/*
 * Plain holder for a kind, text, position and title.
 */
package app.model3;

public class OfferInfo {

    public int kind;
    public String text;
    public int position;
    public String title;

}
