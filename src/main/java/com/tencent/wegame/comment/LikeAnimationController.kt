/*
 * Plays the like animation for one praise action. It shows the new count (hidden at zero), hides
 * the static icon and plays a one-shot Lottie animation over it. When the animation ends or is
 * cancelled, it swaps the views back and reports to the caller's AnimationEndCallback. The
 * listener removes itself each time, so repeated start calls do not stack listeners.
 */
package com.tencent.wegame.comment

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.framework.moment.praise.AnimationEndCallback
import com.tencent.wegame.framework.moment.praise.PraiseAnimator

class LikeAnimationController(val lottieView: LottieAnimationView, val greatView: ImageView, private val numberView: TextView) : PraiseAnimator {

    override fun start(callback: AnimationEndCallback?, newLikeState: Boolean, number: Int) {

        if (number == 0) {
            numberView.visibility = View.GONE
        } else {
            numberView.visibility = View.VISIBLE
            numberView.text = CountFormatter.format(number.toLong())
        }

        greatView.visibility = View.INVISIBLE
        // The static icon is set activated whatever the value of newLikeState.
        greatView.isActivated = true
        lottieView.visibility = View.VISIBLE
        lottieView.setAnimation("data-4.json", LottieAnimationView.CacheStrategy.Weak)

        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                greatView.visibility = View.VISIBLE
                lottieView.visibility = View.GONE
                lottieView.removeAnimatorListener(this)
                // The first argument is always 0, and the requested like state is passed back
                // unchanged.
                callback?.onAnimationEnd(0, newLikeState)
            }

            override fun onAnimationCancel(animation: Animator?) {
                greatView.visibility = View.VISIBLE
                lottieView.visibility = View.GONE
                lottieView.removeAnimatorListener(this)
                callback?.onAnimationEnd(0, newLikeState)
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        // A repeat count of 0 plays the animation exactly once, so onAnimationEnd is reached.
        lottieView.setRepeatCount(0)
        lottieView.playAnimation()


    }
}
