// Stand-in for the QQ open SDK (com.tencent.tauth), a vendor jar not served on any public registry.
// Only what the app calls: the result listener of a QQ share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
