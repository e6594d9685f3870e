/*
 * Base frame view for one roulette item: inflateView fills it with the subclass layout at
 * wrap-content size and then runs the init hook, and bind stores the RouletteItem before handing
 * its bean, cast to T, to bindData.
 */
package com.tencent.wegame.individual.header.roulette

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class ItemHolder<T>(context: Context) : FrameLayout(context) {

    abstract fun getLayoutId(): Int
    abstract fun bindData(bean: T)

    var tagBean: RouletteItem? = null

    // 所属轨道
    var trackNo: Int = 0

    // 轨道序号
    var trackIndex: Int = 0

    // 初始角度
    var angle: Double = 0.toDouble()

    // 旋转时半径
    var radius: Double = 0.toDouble()

    // 绑定数据时的旋转角度
    var beginAngle: Double = 0.toDouble()


    fun bind(tagBean: RouletteItem) {
        this.tagBean = tagBean
        bindData(tagBean.bean as T)
    }

    fun inflateView() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Runs after inflation, so overrides can find the inflated child views.
        init()
    }

    open fun init() {

    }
}
