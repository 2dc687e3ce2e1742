/*
 * Plain holder pairing a title string with an int size.
 */
package app.model3;

public class SizedTitle {

    public String title;
    public int size;

}
