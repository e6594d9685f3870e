/*
 * Contract for screens holding named deferred actions; each EventListener supplies its condition
 * check and the action run once it passes.
 */
package com.tencent.wegame.dslist;

/**
 * Named actions a screen keeps until they can run: an action runs when its event is triggered and
 * its condition holds, then it is dropped. Adding under a name replaces the action waiting there.
 */
public interface EventRegistry {
    void addEventListener(String name, EventListener listener);

    void removeEventListener(String name);

    interface EventListener {
        boolean checkCondition();

        void run();
    }
}
