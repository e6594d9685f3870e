// Stand-in for the King Card SDK (dualsim.common.KingCardManager, a vendor jar that no registry
// serves): it checks whether the SIM holds a King Card data plan. This host has no such SIM, so the
// check answers "no King Card".
package dualsim.common;

import android.content.Context;

public final class KingCardManager {

    /** Receives the answer of an order check. */
    public interface OrderCheckCallback {
        void onOrderChecked(boolean isKingCard);
    }

    private static final KingCardManager INSTANCE = new KingCardManager();

    private KingCardManager() {
    }

    public static KingCardManager getInstance() {
        return INSTANCE;
    }

    /** Checks the SIM's King Card order and answers the callback. */
    public void checkOrderAuto(Context context, OrderCheckCallback callback) {
        if (callback != null) {
            callback.onOrderChecked(false);
        }
    }
}
