/*
 * Callback that receives a start date as separate year, month and day values.
 */
package app.callback;

public interface DateChangeListener {
    void onDateChanged(int yearStart, int monthStart, int dayStart);
}
