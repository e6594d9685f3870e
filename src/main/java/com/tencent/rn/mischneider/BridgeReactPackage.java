package com.tencent.rn.mischneider;

import com.facebook.react.ReactPackage;

/**
 * The React Native package of the event bridge between native screens and React Native pages.
 */
public class BridgeReactPackage implements ReactPackage {
}
