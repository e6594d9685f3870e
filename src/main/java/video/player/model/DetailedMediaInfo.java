/*
 * Adds width, height and codec to MediaInfo's fields.
 */
package video.player.model;

public class DetailedMediaInfo extends MediaInfo {
    public int width;
    public int height;
    public String codec;
}
