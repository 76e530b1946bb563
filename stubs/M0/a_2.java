// Replacement for the image loader library, which can't be had here: the options of a load.
package M0;

import android.content.res.Resources;

public abstract class a_2 implements Cloneable {

    /** Option bits; 2048: a transformation is set. */
    public int j;
    /** How far the picture is sampled down when decoded. */
    public E0.p_2 strategy = E0.p_2.b;

    public static boolean f(int bits, int flag) {
        return (bits & flag) != 0;
    }

    /** Resource pictures are read as plain streams and nothing is cached: theme and key change nothing. */
    public final a_2 p(Resources.Theme theme) {
        return this;
    }

    public final a_2 n(v0.e_2 key) {
        return this;
    }

    /** The transformation itself is left to the ImageView's scale type. */
    public final a_2 k(E0.p_2 strategy, Object transformation, boolean required) {
        this.strategy = strategy;
        j |= 2048;
        return this;
    }

    public final a_2 g(E0.p_2 strategy, E0.i_2 transformation) {
        return k(strategy, transformation, true);
    }
}
