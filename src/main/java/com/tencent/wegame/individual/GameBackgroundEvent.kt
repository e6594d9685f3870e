package com.tencent.wegame.individual

/**
 * Posted on the app's event bus by a game's title list with the game's background picture.
 */
class GameBackgroundEvent(val bg_url: String?)
