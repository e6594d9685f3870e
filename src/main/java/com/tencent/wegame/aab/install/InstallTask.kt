/*
 * Pairs a module name with an optional callback; AabInstallMgr ignores tasks with empty names.
 */
package com.tencent.wegame.aab.install

class InstallTask {
    var name:String? = null
    var callback: InstallCallback? = null
}
