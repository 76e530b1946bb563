// Replacement for the image loader library, which can't be had here: null checks.
package Q0;

public final class h_2 {

    public static Object c(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static Object b(Object value) {
        return c(value, "Argument must not be null");
    }
}
