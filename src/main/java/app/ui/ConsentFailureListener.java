package app.ui;

/**
 * Failure listener of the consent info request. A failed request leaves the consent info unobtained,
 * so no ads are requested and there is nothing more to do.
 */
public final class ConsentFailureListener {
}
