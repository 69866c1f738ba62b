package com.alravik.android.news.features.onboarding

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The app's button, drawn with the platform's touch ripple.
 */
class RippleButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
