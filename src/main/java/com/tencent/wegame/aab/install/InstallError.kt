/*
 * Install error kinds; the number given to each is a constructor parameter only, not a stored
 * property.
 */
package com.tencent.wegame.aab.install

enum class InstallError(code:Int){
    ERRO_LOAD(-10000),
    ERR_INSTALL(-10001)
}
