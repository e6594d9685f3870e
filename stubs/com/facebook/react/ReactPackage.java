// Stand-in for React Native's package interface (com.facebook.react.ReactPackage); React Native
// of the app's (old) API is not served. The app only lists packages by this type; it calls none of
// its members.
package com.facebook.react;

/**
 * Empty, unlike React Native's interface, which declares createNativeModules and
 * createViewManagers.
 */
public interface ReactPackage {
}
