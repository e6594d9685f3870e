package video.player.model;

// Enum for different model of playable sources

/**
 * video model
 */
public enum PlayerType2 {
  /**
   * Identifies which backend a source uses. Order matters if ordinal values are stored.
   */
  TYPE_TVK,
  /**
   * TXCloud video live
   */
  TYPE_TXCloud_Live,
  /**
   * TXCloud video
   */
  TYPE_TXCloud_Vod,
  /**
   * YouTuBe video
   */
  TYPE_YouTuBe
}
