// Stand-in for a class of the ads library's debug menu; the ads services are not rebuilt here.
package q1;

public final class i_2 {

    public void b() {
    }
}
