package video.player.event;

/**
 * Receives dispatched player events. Callbacks run on whichever thread posted the event.
 */
public interface PlayerEventListener {
    /**
     *
     * @param eventType  event type
     * @param args  args for player
     */
    void onEvent(EventType eventType,PlayerEvent args);
}
