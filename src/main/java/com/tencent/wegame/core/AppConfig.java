package com.tencent.wegame.core;

/**
 * The app's start switches: whether the APM monitors run, and the flag passed to the managers
 * with the manager-init event.
 */
public class AppConfig {

    public boolean apmEnabled = false;

    private Boolean managerInitFlag = Boolean.TRUE;

    public Boolean getManagerInitFlag() {
        return managerInitFlag;
    }
}
