/*
 * Turns a clicked row into an action id through itemIds, passes it to
 * MainActivity.handleMenuAction and then hides the popup menu; both modes do the same thing.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meldatia.app.ishow.MainActivity;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity  activity;
    public final int           mode;
    public final int[]         itemIds;

    public MenuItemClickListener(MainActivity activity, int[] itemIds, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.itemIds = itemIds;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // Rows must line up one-to-one with itemIds, or a position past its end throws.
                MainActivity.handleMenuAction(activity, itemIds[position]);
                activity.hidePopupMenu(null);
                break;
            default:
                MainActivity.handleMenuAction(activity, itemIds[position]);
                activity.hidePopupMenu(null);
                break;
        }
    }
}
