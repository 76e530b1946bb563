/*
 * Holds a single BaseAdActivity reference that cannot be reassigned after construction.
 */
package app.ui;

public final class ActivityHolder
{
    public final BaseAdActivity activity;

    public ActivityHolder(BaseAdActivity activity) {
        this.activity = activity;
    }
}
