/*
 * Holds the roulette's tag and track lists and pads a short tag list up to a target size.
 */
package com.tencent.wegame.individual.header.roulette

import java.util.Collections

class RouletteModel {
    private val tags = arrayListOf<RouletteItem>()
    var tracks = arrayListOf<RouletteTrack>()
        set(tracks) {
            field.clear()
            field = tracks
        }

    fun getTagCount(): Int {
        return tags.size
    }

    fun clearTags(){
        tags.clear()
    }

    fun addTags(newTags: List<RouletteItem>) {
        tags.addAll(newTags)
    }

    fun getTags(): ArrayList<RouletteItem> {
        return tags
    }

    /**
     * Returns rawTags itself when it is large enough; otherwise it cycles through copies and
     * shuffles rawTags in place after each full pass, so 3 tags padded to size 7 take 3, 3, then
     * 1. An empty rawTags with a positive target throws.
     */
    fun fillTags(rawTags : MutableList<RouletteItem>, targetSize: Int): List<RouletteItem> {
        if(rawTags.size >= targetSize) {
            return rawTags
        }
        val tags = arrayListOf<RouletteItem>()
        var pos = 0
        for(i in 0 until targetSize) {
            tags.add(rawTags[pos].copy())
            pos ++
            if(pos >= rawTags.size) {
                Collections.shuffle(rawTags)
                pos = 0
            }
        }
        return tags
    }
}
