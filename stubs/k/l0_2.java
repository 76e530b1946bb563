// Stand-in for appcompat's toolbar presenter: the menu item whose action view is expanded.
package k;

public final class l0_2 {

    public j.j_2 k;
}
