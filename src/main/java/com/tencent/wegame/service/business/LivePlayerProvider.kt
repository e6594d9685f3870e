package com.tencent.wegame.service.business

/**
 * Gives the live list's auto-playing items their player; a list page keeps it in its context
 * data under "live_player_provider" for its items.
 */
interface LivePlayerProvider
