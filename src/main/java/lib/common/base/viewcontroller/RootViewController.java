/*
 * Anchors a controller tree: it is the one controller given a host directly, and every descendant
 * finds the host by walking up to it. Children of a root that has no view of its own are placed
 * into the host's root view.
 */
package lib.common.base.viewcontroller;

import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreParticipant;

/**
 * The top of a host's controller tree; its view is the host's root view.
 */
public class RootViewController extends ViewController {
    public RootViewController(ViewControllerHost host) {
        setHost(host);
    }

    /**
     * Lets the participant load its next page whenever a LoadMoreSponsor over this tree loads
     * more (it joins the tree as a controller without a view).
     */
    public void addLoadMoreCallback(LoadMoreParticipant participant) {
        addChildController(new LoadMoreCallbackHolder(participant));
    }

    /**
     * Has no view, so it is never placed in the layout; it takes part in the tree only to expose
     * the participant.
     */
    private static final class LoadMoreCallbackHolder extends ViewController implements LoadMoreParticipant.Owner {
        private final LoadMoreParticipant participant;

        LoadMoreCallbackHolder(LoadMoreParticipant participant) {
            this.participant = participant;
        }

        @Override
        public LoadMoreParticipant getLoadMoreParticipant() {
            return participant;
        }
    }
}
