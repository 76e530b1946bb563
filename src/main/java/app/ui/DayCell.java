/*
 * Immutable record for one cell of the calendar grid: the text to show plus header, inMonth and
 * today flags, all fixed when it is built.
 */
package app.ui;

public final class DayCell {

    public final boolean header;
    public final String label;
    public final boolean inMonth;
    public final boolean today;

    public DayCell(boolean header, String label, boolean inMonth, boolean today) {
        this.header = header;
        this.label = label;
        this.inMonth = inMonth;
        this.today = today;
    }
}
