/*
 * List adapter that shows one label per row and highlights the row at selectedIndex. The index is
 * fixed at construction, so changing the selection takes a new adapter.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatia.app.ishow.MainActivity;
import com.meldatia.app.ishow.R;

public final class LabelAdapter extends BaseAdapter {

	public final MainActivity activity;
	public final int selectedIndex;
    public final String[] labels;

    public LabelAdapter(MainActivity activity, String[] labels, int selectedIndex) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.labels = labels;
    }

    @Override
    public final int getCount() {
        return this.labels.length;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent){
        if (view == null) {
            view = View.inflate(this.activity, R.layout.layout_splitter_item, null);
        }

        TextView textView = view.findViewById(R.id.tvPlaylistName);
        textView.setText(this.labels[i]);
        // Both backgrounds are set explicitly, so a recycled row that was highlighted loses its
        // highlight. A selectedIndex outside 0 to length-1, such as -1, highlights no row.
        textView.setBackgroundResource(
            i == this.selectedIndex ? R.drawable.menu_light_effect : R.drawable.border_fill_frame
        );

        return view;
    }

}
