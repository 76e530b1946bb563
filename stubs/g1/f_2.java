// Stand-in for the ad SDK's ad request, which can't be had here.
package g1;

public final class f_2 {

    public f_2(d0.k_2 builder) {
    }
}
