/*
 * Plain getters over private fields filled from the response by name; a fresh instance reads 0 for
 * every total.
 */
package com.tencent.wegame.individual.controllers;

/**
 * A user's play-time totals: all games' time and today's time in seconds, and how many games.
 */
public class GameSummary {
    private int total_time;
    private int game_count;
    private int today_time;

    public int getTotalTime() {
        return total_time;
    }

    public int getGameCount() {
        return game_count;
    }

    public int getTodayTime() {
        return today_time;
    }
}
