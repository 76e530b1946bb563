// Stand-in for a class of the ads library that holds an activity and a state.
package p1;

import android.app.Activity;

public final class d_2 {

    public int F;
    public Activity k;
}
