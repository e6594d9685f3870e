package app.feed.core;

/**
 * Values a list shares with its items and data sources, by key.
 */
public interface FeedContext {
    <T> T getContextData(String key);
}
