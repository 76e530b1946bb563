// Stand-in for the consent SDK's holder of the consent info, which can't be had here.
package V1;

public final class O_2 {

    public final U_2 info;

    public O_2(b client) {
        info = new U_2(client);
    }

    public U_2 a_4() {
        return info;
    }
}
