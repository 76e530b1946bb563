/*
 * Empty interface that declares no members for implementers.
 */
package media;

public interface MediaContent {
}
