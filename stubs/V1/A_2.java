// Stand-in for the consent SDK's executor, which can't be had here: each request runs on a
// thread of its own.
package V1;

import java.util.concurrent.Executor;

public final class A_2 implements Executor {

    @Override
    public void execute(Runnable task) {
        new Thread(task).start();
    }
}
