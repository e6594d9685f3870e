/*
 * ViewControllerHost reports one of these values, and each ViewControllerDelegate dispatch takes
 * one.
 */
package lib.common.base.viewcontroller;

/**
 * What hosts a tree of view controllers: an activity or a fragment.
 */
public enum HostType {
    ACTIVITY,
    FRAGMENT
}
