/*
 * A plain serializable holder of one game's launch info. Being Serializable lets LaunchContainer
 * put it in a fragment's arguments, and @Keep stops its fields from being shrunk or renamed.
 */
package com.tencent.bootuphelper.logic;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The launch helper's data on the game's newest version, as the backend sends it: the package,
 * the version and what it needs to install and run.
 */
@Keep
public class LaunchData implements Serializable {
    /** Package name of the game. */
    public String pkg;
    public String gameName;
    /** Name of the newest version, shown on the patch note tile. */
    public String name;
    /** Patch note page of the newest version. */
    public String url;
    /** Version code of the newest version. */
    public int versionCode;
    /** Bytes of storage the newest version needs. */
    public long needRom;
    /** Bytes of RAM the game needs. */
    public long needRam;
}
