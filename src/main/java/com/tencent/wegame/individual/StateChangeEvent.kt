package com.tencent.wegame.individual

/**
 * Posted on the app's event bus when the Me tab's user changes state: 1 the user's info loaded (or
 * failed), 2 it could not be had for want of network, 3 the server refused it, 4 the user edited
 * their profile, 10 a role card was opened.
 */
class StateChangeEvent(val state: Int)
