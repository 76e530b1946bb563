/*
 * Provides an Executor whose execute posts each runnable onto the main thread's looper.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class TaskExecutor {

    public final Executor mainThreadExecutor = new Handler(Looper.getMainLooper())::post;
}
