/*
 * Binder-backed interface that adds no methods of its own to IInterface.
 */
package listeners;

import android.os.IInterface;

public interface AppEventCallback extends IInterface {
}
