/*
 * Four mutable strings describing one report entry; no logic.
 */
package app.model;

public class ReportItem {
    public String title, subtitle, value, footer;
}
