/*
 * Stand-in for a class of the image and ad libraries, which can't be had here: a small value
 * object, told apart by mode (8 the cross-fade factory of a photo load, 21 the ad request builder).
 */
package d0;

public final class k_2 {

    public final int mode;
    public final boolean flag;

    public k_2(int mode) {
        this(mode, false);
    }

    public k_2(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }
}
