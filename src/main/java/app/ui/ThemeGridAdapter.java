/*
 * Fills a theme grid from the parallel icons and labels arrays and highlights the entry whose icon
 * equals selectedIcon. The fields are public and set by the caller; activity, icons and labels
 * must be assigned before the grid asks for views.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatia.app.ishow.MainActivity;
import com.meldatia.app.ishow.R;

public final class ThemeGridAdapter extends BaseAdapter {

    public int[]         icons;
    public String[]      labels;
    public int           selectedIcon;
    public MainActivity  activity;

    @Override
    public final int getCount() {
        // The count comes from icons alone, so labels must be at least as long.
        return icons.length;
    }

    @Override
    public final Object getItem(int position) {
        // No item objects or ids are exposed; getItem returns null and getItemId returns 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused and only inflated when none is given.
        if(convertView == null) {
            convertView = View.inflate(activity, R.layout.ctl_theme_item, null);
        }

        TextView    labelView    = convertView.findViewById(R.id.themeLabel);
        labelView.setText(labels[position]);

        int         thisIcon     = icons[position];
        // Selection compares drawable ids, so items sharing an icon would all highlight.
        boolean     isSelected   = selectedIcon == thisIcon;
        int         color        = isSelected ? Color.YELLOW : Color.WHITE;
        ImageView   iconView     = convertView.findViewById(R.id.themeIcon);
        // Color, text and typeface are set on every call so a recycled view loses any earlier
        // highlight.
        iconView.setColorFilter(color);
        iconView.setImageResource(thisIcon);
        labelView.setTextColor(color);
        labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        return convertView;
    }
}
