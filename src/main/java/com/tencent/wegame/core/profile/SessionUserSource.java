/*
 * observe looks up the session service on each call. Without one, the callback gets a single null
 * and nothing more. Otherwise it gets the current id at once, on the caller's thread, and then one
 * value per emission of the session's guest-or-ticket success stream, delivered on the main
 * thread. Empty ids become null in both places, so observers only need to test for null.
 */
package com.tencent.wegame.core.profile;

import android.text.TextUtils;

import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.core.sdk.callback.ValueCallback2;
import app.core.sdk.callback.ValueSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import lib.base.service.core.ServiceManager;

/**
 * The signed-in user's id as the session service reports it: an observer gets the current id at
 * once (null while nobody is signed in), then each id the session signs in with, on the main thread.
 */
public class SessionUserSource implements ValueSource<String> {

    @Override
    public void observe(final ValueCallback2<String> callback) {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        if (session == null) {
            callback.onValue(null);
            return;
        }
        String current = session.userId();
        callback.onValue(TextUtils.isEmpty(current) ? null : current);
        session.buildGuestOrTicketSuccessObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> callback.onValue(TextUtils.isEmpty(id) ? null : id));
    }
}
