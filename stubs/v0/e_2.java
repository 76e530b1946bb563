// Replacement for the image loader library, which can't be had here: a key naming a cached picture.
package v0;

public abstract class e_2 {
}
