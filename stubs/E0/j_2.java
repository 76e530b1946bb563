// Replacement for the image loader library, which can't be had here: the center inside
// transformation (the ImageView's scale type does it).
package E0;

public final class j_2 {
}
