/*
 * Callback that is given the clicked date together with the view that was clicked.
 */
package app.callback;

import android.view.View;

import java.util.Date;

public interface DateViewListener {
    public void onDateClicked(Date date, View view);
}
