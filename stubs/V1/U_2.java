// Stand-in for the consent SDK's consent info, which can't be had here: a() tells whether ads
// may be requested, which holds once the info has been obtained on this device.
package V1;

public final class U_2 {

    public final b b;
    public final Object c = new Object();
    public boolean d;

    public U_2(b client) {
        b = client;
    }

    public boolean a() {
        synchronized (c) {
            return b.store.getBoolean("obtained", false);
        }
    }
}
