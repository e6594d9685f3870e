/*
 * Adds screenMode and ratioMode, both starting at 1, to MediaInfo.
 */
package video.player.model;

public class DefaultMediaInfo extends MediaInfo {
    public int screenMode = 1;
    public int ratioMode = 1;
}
