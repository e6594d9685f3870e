/*
 * Bean holding one GameInfo; after the no-arg constructor, reading game before it is assigned
 * throws.
 */
package com.tencent.wegame.service.business.bean

class GameBean : BaseBean {
    lateinit var game: GameInfo

    constructor()

    constructor(game: GameInfo) : this() {
        this.game = game
    }
}
