/*
 * Grid adapter that shows each drawable id in images as a white-tinted ImageView. images and
 * activity must be set before use, since getCount reads images.length.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldatia.app.ishow.MainActivity;

public final class ImageGridAdapter extends BaseAdapter {

    public MainActivity activity;
    public int images[];

    @Override
    public final int getCount() {
        return this.images.length;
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
    public final View getView(int i, View view, ViewGroup parent) {
        // Views are created bare, and each call sets the image and filter, so recycled views show
        // the right icon.
        if (view == null)
            view = new ImageView(this.activity);

        ImageView iconView = (ImageView) view;
        iconView.setImageResource(this.images[i]);
        iconView.setColorFilter(0xffffffff);

        return view;
    }
}
