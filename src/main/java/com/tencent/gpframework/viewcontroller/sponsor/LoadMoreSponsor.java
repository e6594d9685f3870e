/*
 * Runs one round at a time: loadMore() walks the controller tree depth-first, fills pending with
 * the participants that have more, resets the two totals and starts each participant with the
 * shared listener. Every participant's finish reaches that listener, which folds the result into
 * allSucceeded and anyHasMore and calls onLoadMoreFinished once pending is empty. Subclasses
 * override onLoadMoreFinished to learn the round's result.
 */
package com.tencent.gpframework.viewcontroller.sponsor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lib.common.base.viewcontroller.ViewController;

/**
 * Loads the next page of a page's lists together: loadMore() asks every controller in the tree
 * under the given one whose list takes part (LoadMoreParticipant.Owner) and has more to load, and
 * once each of them has reported, onLoadMoreFinished says whether all succeeded and whether any
 * still has more.
 */
public class LoadMoreSponsor {

    private final ViewController target;
    /**
     * Participants of the current round that have not reported yet.
     */
    private final Set<LoadMoreParticipant> pending = new LinkedHashSet<>();
    private boolean allSucceeded;
    private boolean anyHasMore;

    private final LoadMoreParticipant.Listener listener = new LoadMoreParticipant.Listener() {
        @Override
        public void onFinished(LoadMoreParticipant participant, boolean success, boolean hasMore) {
            // remove() returns false for a participant that already reported or belongs to an
            // earlier round, so a late or repeated report cannot change this round's totals.
            if (!pending.remove(participant)) {
                return;
            }
            // E.g. reports (true, false) then (false, true) end the round with success false and
            // hasMore true.
            allSucceeded &= success;
            anyHasMore |= hasMore;
            if (pending.isEmpty()) {
                onLoadMoreFinished(allSucceeded, anyHasMore);
            }
        }
    };

    public LoadMoreSponsor(ViewController target) {
        this.target = target;
    }

    /**
     * Starts loading the next page of every participant that has one (a load still running is
     * replaced). When none has more it finishes at once, successfully and with nothing more.
     */
    public void loadMore() {
        List<LoadMoreParticipant> participants = new ArrayList<>();
        collect(target, participants);
        // pending is filled before any start, so a participant that finishes inside onStart still
        // finds itself listed, and the round cannot end before all have started.
        pending.clear();
        pending.addAll(participants);
        allSucceeded = true;
        anyHasMore = false;
        if (participants.isEmpty()) {
            onLoadMoreFinished(true, false);
            return;
        }
        for (LoadMoreParticipant participant : participants) {
            participant.start(listener);
        }
    }

    /**
     * The load is over: success when every participant succeeded, hasMore when any still has
     * more to load.
     */
    protected void onLoadMoreFinished(boolean success, boolean hasMore) {
    }

    private static void collect(ViewController controller, List<LoadMoreParticipant> out) {
        if (controller == null) {
            return;
        }
        if (controller instanceof LoadMoreParticipant.Owner) {
            LoadMoreParticipant participant = ((LoadMoreParticipant.Owner) controller).getLoadMoreParticipant();
            // A participant reached through two owners is asked only once.
            if (participant != null && participant.hasMore() && !out.contains(participant)) {
                out.add(participant);
            }
        }
        for (ViewController child : controller.getChildControllers()) {
            collect(child, out);
        }
    }
}
