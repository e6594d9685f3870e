package com.tencent.wegame.barcode;

/**
 * The scanner class QBarManager is given for decoding codes with Tencent's QBar engine. The engine
 * (a native SDK) is not part of this source tree, and nothing in the app calls a decoding member.
 */
public class QBarScanner {
}
