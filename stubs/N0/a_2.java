// Replacement for the image loader library, which can't be had here: the ImageView a picture
// goes into, mode 0 as a Bitmap, 1 as a Drawable.
package N0;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class a_2 {

    public final ImageView view;
    public final int mode;

    public a_2(ImageView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    public final void a(Bitmap bitmap) {
        if (mode == 0) view.setImageBitmap(bitmap);
        else view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
