// Stand-in for the consent SDK's form error, which can't be had here; the stand-in request
// never fails, so none is made.
package consent;

public final class ConsentError {
}
