/*
 * Caps the width a parent offers at max_content_width before LinearLayout measures its children,
 * and passes the height spec through unchanged.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.alravik.android.news.R

/**
 * A LinearLayout no wider than R.dimen.max_content_width, so a dialog keeps its shape on tablets.
 */
class MaxWidthLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val maxWidth = resources.getDimensionPixelSize(R.dimen.max_content_width)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // The mode is kept and only the size shrinks: EXACTLY 1200px with a 600px cap becomes
        // EXACTLY 600px, while AT_MOST 400px stays as given.
        val spec = if (width > maxWidth) View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthMeasureSpec)) else widthMeasureSpec
        super.onMeasure(spec, heightMeasureSpec)
    }
}
