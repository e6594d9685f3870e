/*
 * Receives each content value that a subject publishes to it.
 */
package e.r.a0.observer;

public interface ContentListener<Content> {
    void onContent(Content content);
}
