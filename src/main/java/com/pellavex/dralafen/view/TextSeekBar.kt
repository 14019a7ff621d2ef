/*
 * A seek bar that draws a fixed prompt text, centred horizontally and vertically, on top of the
 * normal bar. The paint is set up once in init and reused on every draw.
 */
package com.pellavex.dralafen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

class TextSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val textPaint: Paint by lazy { Paint() }


    init {
        textPaint.color = Color.parseColor("#2C2C2C")
        // Converted with scaledDensity, so the text follows the user's font-size setting.
        textPaint.textSize = sp2px(14f)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
    }

    private fun dp2px(dpValue: Float): Float {
        val scale = resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    private fun sp2px(spValue: Float): Float {
        val fontScale = resources.displayMetrics.scaledDensity
        return spValue * fontScale + 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        // The text is drawn after super, so it sits over the track and thumb.
        super.onDraw(canvas)
        //计算TextView的中心
        val fontMetrics = textPaint.fontMetrics
        val fontMetricsInt = fontMetrics.top
        val fontMetricsInt1 = fontMetrics.bottom
        // top is negative and bottom positive. With height 40, top -15 and bottom 4, this gives 20
        // + 7.5 - 2 = 25.5, which puts the text's vertical middle at the view's centre.
        val baseLine: Float = height / 2f - fontMetricsInt / 2 - fontMetricsInt1 / 2

        //绘制文本
        canvas?.drawText("向右拖动滑块填充拼图", width / 2f, baseLine, textPaint)
    }
}
