package lib.base.common.event;

/**
 * Keys of the events posted through {@link com.tencent.wegame.eventbus.EventBus#post(EventType, Object)}
 * and received by {@link EventListener}s registered for them.
 */
public enum EventType {
    /** A game role was added to the account. */
    ON_STG_ROLE_ADD,
    /** A game role was removed from the account. */
    ON_STG_ROLE_DEL,
    /** The launch info of the game changed; the data is the new {@code LaunchData}. */
    ON_PROFILE_GAME_INFO_CHANGE,
    /** The launcher page goes back to its main card. */
    ON_PROFILE_SWITCH_MAIN,
    /** After cleaning there is still not enough storage for the new version. */
    ON_PROFILE_NONE_ENOUGH_STORAGE,
    /** The logged-in account changed. */
    ON_ACCOUNT_SWITCH,
    /** The account's main game role changed. */
    ON_MAIN_ROLE_CHANGE
}
