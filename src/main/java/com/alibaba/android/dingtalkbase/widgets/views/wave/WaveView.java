/*
 * Only the inflation constructor exists, so it is created from a layout; it adds no drawing of its
 * own.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound wave drawn behind a speaking member.
 */
public class WaveView extends View {
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
