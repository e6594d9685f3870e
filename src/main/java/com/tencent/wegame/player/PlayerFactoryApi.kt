/*
 * Marker interface with no members, implemented by VideoPlayerFactory.
 */
package com.tencent.wegame.player

interface PlayerFactoryApi
