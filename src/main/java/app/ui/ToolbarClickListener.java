/*
 * Handles a click with one class, where mode picks both the action and the type that target is
 * cast to. Mode 0 dismisses an AlertDialog and mode 1 collapses the action view reached through a
 * Toolbar's R field. Mode 2 is set by the p0_2 constructor. Any other mode sets F to 2 on a d_2
 * and finishes its k.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import k.l0_2;
import k.p0_2;

import p1.d_2;

public final class ToolbarClickListener implements View.OnClickListener {

    public final Object   target;
    public final int      mode;

    public ToolbarClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * This constructor always uses mode 2 and stores the wrapper as target.
     */
    public ToolbarClickListener(p0_2 wrapper) {
        this.mode = 2;
        this.target = wrapper;
        wrapper.a.getContext();
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            case 0:
                ((AlertDialog)target).dismiss();
                break;

            case 1:
                l0_2 b =((Toolbar)target).R;
                // Each step is null-checked, so nothing happens when R or its k is null.
                j.j_2 c= b == null ? null : b.k;
                if (c != null) {
                    c.collapseActionView();
                }
                break;

            case 2:
                if (((p0_2)target).k != null) {
                    ((p0_2)target).getClass();
                }
                break;

            default:
                ((d_2)target).F = 2;
                ((d_2)target).k.finish();

        }

    }
}
