/*
 * Adds bitrate, fps and profile; parcelling writes only MediaInfo's fields.
 */
package video.player.model;

public class AltMediaInfo extends MediaInfo {
    public int bitrate;
    public int fps;
    public String profile;
}
