package com.tencent.wegame.individual

/**
 * Posted on the app's EventBus when something of the user that pages show changed (the profile
 * editor posts 4 after a save), so that those pages refresh.
 */
class StateChangeEvent(val state: Int)
