// Stand-in for appcompat's Toolbar: only its expanded-action-view presenter is read.
package androidx.appcompat.widget;

import k.l0_2;

public final class Toolbar {

    public l0_2 R;
}
