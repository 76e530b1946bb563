// Billing service stand-in: the parameters of a purchase acknowledgement (k: the purchase token).
package d2;

public final class a_2 {

    public String k;

    public a_2(int mode) {
    }
}
