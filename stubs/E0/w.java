// Replacement for the image loader library, which can't be had here: the fit center
// transformation (the ImageView's scale type does it).
package E0;

public final class w {
}
