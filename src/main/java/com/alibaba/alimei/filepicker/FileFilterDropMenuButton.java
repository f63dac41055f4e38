/*
 * A frame layout that draws one drop-down menu entry: a title with an optional left icon, and a
 * red badge that shows either a number capped at "99+" or a plain dot. Every constructor leads to
 * the three-argument one, which inflates the item layout into this view and caches its child
 * views. The setters only change those cached views. setRedCount decides whether the badge
 * container shows at all, and setRedCountNumberShow decides what appears inside it.
 */
package com.alibaba.alimei.filepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.Disappear;

import unnamed.R;

public class FileFilterDropMenuButton extends FrameLayout {
    private TextView title;
    private View textRightPadding;
    private View redDotContainer;
    private TextView redDotText;
    private View redDot;

    public FileFilterDropMenuButton(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public FileFilterDropMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every setter below uses these cached fields, so the inflated layout must contain each of
     * these ids or the later calls fail on null.
     */
    public FileFilterDropMenuButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        LayoutInflater.from(getContext()).inflate(R.layout.file_filter_drop_menu_item, this);
        title = (TextView) findViewById(R.id.item_text);
        textRightPadding = findViewById(R.id.item_text_right_padding);
        redDotContainer = findViewById(R.id.item_red_dot_container);
        redDotText = (TextView) findViewById(R.id.item_red_dot_text);
        redDot = findViewById(R.id.item_red_dot);
    }

    public void setText(int resId) {
        title.setText(resId);
    }

    public void setText(String text) {
        title.setText(text);
    }

    /**
     * Ids of zero or below clear any left drawable instead of loading one, so passing 0 removes an
     * icon set earlier.
     */
    public void setIcon(int resId) {
        if (resId > 0) {
            Drawable leftDrawable = getResources().getDrawable(resId);
            title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * The padding view and the badge container swap places. For example, 0 hides the badge, 7
     * shows "7", 150 shows "99+", and a negative value such as -3 takes the non-zero branch and
     * shows "-3".
     */
    public void setRedCount(int count) {
        if (count == 0) {
            textRightPadding.setVisibility(View.VISIBLE);
            redDotContainer.setVisibility(View.GONE);
        } else {
            textRightPadding.setVisibility(View.GONE);
            redDotContainer.setVisibility(View.VISIBLE);

            if (count > 99) {
                redDotText.setText("99+");
            } else {
                redDotText.setText(String.valueOf(count));
            }
        }
    }

    /**
     * This only chooses between the number and the dot inside the container, so the dot still
     * stays hidden while setRedCount(0) has the container gone.
     */
    public void setRedCountNumberShow (boolean isNumberShow) {
        if (isNumberShow) {
            redDotText.setVisibility(View.VISIBLE);
            redDot.setVisibility(View.GONE);
        } else {
            redDotText.setVisibility(View.GONE);
            redDot.setVisibility(View.VISIBLE);
        }
    }
}
