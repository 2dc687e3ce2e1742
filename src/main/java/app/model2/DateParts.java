/*
 * A date split into year, month and day, with a text label.
 */
package app.model2;

public class DateParts {

    public int year;

    public byte month;

    public byte day;

    public String label;
}
