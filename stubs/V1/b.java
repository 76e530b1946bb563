// Stand-in for the consent SDK's entry point, which can't be had here: it gives the consent
// info (p), kept on the device like the real one, and the executor its requests run on (l).
package V1;

import android.content.Context;
import android.content.SharedPreferences;

public final class b {

    public final SharedPreferences store;
    public final O_2 p = new O_2(this);
    public final A_2 l = new A_2();

    public b(Context context) {
        store = context.getSharedPreferences("consent_info", Context.MODE_PRIVATE);
    }

    public static b c(Context context) {
        return new b(context);
    }
}
