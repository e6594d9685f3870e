/*
 * Coordinates one refresh across a tree of view controllers. Refresh collects participants
 * depth-first, records them as pending, and starts each one with the shared listener. Each report
 * removes its participant from pending and folds in its result. The report that empties pending
 * calls onRefreshFinished, which subclasses override.
 */
package base.app.framework.refresh.sponsor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lib.common.base.viewcontroller.ViewController;

/**
 * Refreshes a page's view controllers together: refresh() asks every controller in the tree under
 * the given one that takes part (RefreshParticipant.Owner) to load again, and once each of them
 * has reported, onRefreshFinished says whether all succeeded and whether any has more to load.
 */
public class RefreshMoreSponsor {

    private final ViewController target;
    /**
     * Insertion-ordered set of the participants still expected to report.
     */
    private final Set<RefreshParticipant> pending = new LinkedHashSet<>();
    private boolean allSucceeded;
    private boolean anyHasMore;

    private final RefreshParticipant.Listener listener = new RefreshParticipant.Listener() {
        @Override
        public void onFinished(RefreshParticipant participant, boolean success, boolean hasMore) {
            // Ignores reports from participants the current refresh did not start, and second
            // reports from the same participant.
            if (!pending.remove(participant)) {
                return;
            }
            // Success is the AND of all reports and hasMore the OR. For example, reports of
            // (true,false), (false,true) and (true,false) end as success false, hasMore true.
            allSucceeded &= success;
            anyHasMore |= hasMore;
            if (pending.isEmpty()) {
                onRefreshFinished(allSucceeded, anyHasMore);
            }
        }
    };

    public RefreshMoreSponsor(ViewController target) {
        this.target = target;
    }

    /**
     * Starts a refresh of all participants (a refresh still running is replaced). Without any
     * participant it finishes at once, successfully and with nothing more.
     */
    public void refresh() {
        List<RefreshParticipant> participants = new ArrayList<>();
        collect(target, participants);
        pending.clear();
        // Pending is filled before any participant starts, so one that finishes synchronously
        // inside start cannot empty the set early. If all finish that way, onRefreshFinished runs
        // inside the loop at the last report.
        pending.addAll(participants);
        allSucceeded = true;
        anyHasMore = false;
        if (participants.isEmpty()) {
            onRefreshFinished(true, false);
            return;
        }
        for (RefreshParticipant participant : participants) {
            participant.start(listener);
        }
    }

    /**
     * The refresh is over: success when every participant succeeded, hasMore when any reported
     * more to load.
     */
    protected void onRefreshFinished(boolean success, boolean hasMore) {
    }

    private static void collect(ViewController controller, List<RefreshParticipant> out) {
        if (controller == null) {
            return;
        }
        if (controller instanceof RefreshParticipant.Owner) {
            RefreshParticipant participant = ((RefreshParticipant.Owner) controller).getRefreshParticipant();
            // Parents are added before their children, and a participant shared by several
            // controllers is added only once.
            if (participant != null && !out.contains(participant)) {
                out.add(participant);
            }
        }
        for (ViewController child : controller.getChildControllers()) {
            collect(child, out);
        }
    }
}
