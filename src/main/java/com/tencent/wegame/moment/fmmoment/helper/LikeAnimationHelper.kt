/*
 * Implements PraiseAnimator for one button made of a Lottie view and a count TextView. start is
 * told the new state and count, shows that count, and then calls the callback with the same
 * values. On a like, the count and callback wait for the Lottie listener added in start; otherwise
 * both happen before start returns.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.framework.moment.praise.AnimationEndCallback
import com.tencent.wegame.framework.moment.praise.PraiseAnimator

/**
 * Plays the like animation of a feed's like button: a like plays the Lottie animation once and
 * then shows the new count; an unlike (or a button whose animation is not loaded) shows the new
 * count at once.
 */
class LikeAnimationHelper(private val lottieView: LottieAnimationView, private val greatView: TextView) : PraiseAnimator {

    override fun start(callback: AnimationEndCallback, newPraise: Boolean, newCount: Int) {
        // Without a loaded animation there is nothing to play, and no end would ever be reported.
        if (!newPraise || lottieView.composition == null) {
            showCount(newCount)
            callback.onAnimationEnd(newCount, newPraise)
            return
        }
        lottieView.visibility = View.VISIBLE
        // Clears every listener on the view, including any left by an earlier start that never
        // ended, so only this call's count and callback fire at the end of this play.
        lottieView.removeAllAnimatorListeners()
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The listener detaches itself so a later playAnimation on the same view does not
                // repeat this count and callback.
                lottieView.removeAnimatorListener(this)
                showCount(newCount)
                callback.onAnimationEnd(newCount, newPraise)
            }
        })
        lottieView.playAnimation()
    }

    private fun showCount(count: Int) {
        // Zero or a negative count shows empty text: 0 gives "", 5 gives "5".
        greatView.text = if (count > 0) count.toString() else ""
    }
}
