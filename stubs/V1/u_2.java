/*
 * Stand-in for a class of the consent and billing libraries, which can't be had here. One class
 * serves several callbacks, told apart by mode: 14 the consent request parameters, 19 the listener
 * of a purchase acknowledgement, which asks for nothing back.
 */
package V1;

public final class u_2 {

    public final int mode;

    public u_2(int mode) {
        this.mode = mode;
    }
}
