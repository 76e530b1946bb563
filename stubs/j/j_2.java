// Stand-in for appcompat's menu item; it has no action view here, so there is nothing to collapse.
package j;

public final class j_2 {

    public void collapseActionView() {
    }
}
