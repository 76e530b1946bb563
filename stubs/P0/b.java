// Replacement for the image loader library, which can't be had here: the version keys by package.
package P0;

import java.util.concurrent.ConcurrentHashMap;

public final class b {

    public static final ConcurrentHashMap<String, v0.e_2> a = new ConcurrentHashMap<>();
}
