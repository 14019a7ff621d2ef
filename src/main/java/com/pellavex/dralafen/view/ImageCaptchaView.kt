package com.pellavex.dralafen.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Base64
import android.view.View

/**
 * Slider captcha: the server's background image scaled to the view's width, with the sliding
 * piece drawn slideOffset view pixels from the left. Both images come as Base64 text.
 */
class ImageCaptchaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var backBitmap: Bitmap? = null
    private var slidingBitmap: Bitmap? = null
    private var slideOffset = 0

    /** Names the captcha on the server; sent back with the slide result. */
    var slidingImageNo: String? = null

    /** View pixels per image pixel, so image x = view offset / ratio. */
    val ratio: Float
        get() {
            val back = backBitmap ?: return 1f
            return if (width > 0) width.toFloat() / back.width else 1f
        }

    /** How far, in view pixels, the piece can move before it leaves the background. */
    val maxSwipeValue: Int
        get() = maxOf(0, width - ((slidingBitmap?.width ?: 0) * ratio).toInt())

    fun setBackImage(base64: String?) {
        backBitmap = decode(base64)
        requestLayout()
        invalidate()
    }

    fun setSlidingImage(base64: String?) {
        slidingBitmap = decode(base64)
        slideOffset = 0
        invalidate()
    }

    fun setSlideOffset(offset: Int) {
        slideOffset = offset
        invalidate()
    }

    // The text may carry a "data:image/png;base64," prefix; bad text shows no image.
    private fun decode(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) return null
        return try {
            val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Keeps the background's aspect ratio at the given width; until it arrives, the minimum
        // height.
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val back = backBitmap
        val h = if (back == null) suggestedMinimumHeight else w * back.height / back.width
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val back = backBitmap ?: return
        val r = ratio
        canvas.drawBitmap(back, null, RectF(0f, 0f, back.width * r, back.height * r), null)
        val piece = slidingBitmap ?: return
        val left = slideOffset.toFloat()
        canvas.drawBitmap(piece, null, RectF(left, 0f, left + piece.width * r, piece.height * r), null)
    }
}
