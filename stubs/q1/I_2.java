// Stand-in for the ads library's helper that opens a web page.
package q1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class I_2 {

    public static void q(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
