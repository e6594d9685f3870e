/*
 * Draws a solid triangle in the label_bg colour pointing right: its apex sits at the middle of the
 * right edge and its base lies on the left edge, centred vertically.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

import com.tencent.wegame.moment.R

class LabelTriangle : View{
    constructor(context : Context, attrs: AttributeSet) : super(context,attrs){
        mPaint.color = ContextCompat.getColor(context,R.color.label_bg)
        mPaint.isAntiAlias = true
    }
    companion object {
        private var ratio = 2f
    }
    var mPaint = Paint();
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        var path = Path();
        // Base length is twice the width, capped at the height: width 10 and height 40 give a base
        // from y=10 to y=30; width 30 gives 60, cut to 40.
        var y = width*ratio
        if (y>height.toFloat()){
            y = height.toFloat()
        }
        path.moveTo(width.toFloat(),height/2.toFloat())
        path.lineTo(0f,height/2f+y/2)
        path.lineTo(0f,height/2f-y/2)
        path.close();
        canvas!!.drawPath(path,mPaint)
    }
}
