// Stand-in for appcompat's toolbar wrapper: its toolbar view and its window callback.
package k;

import android.view.View;

public final class p0_2 {

    public View a;
    public Object k;
}
