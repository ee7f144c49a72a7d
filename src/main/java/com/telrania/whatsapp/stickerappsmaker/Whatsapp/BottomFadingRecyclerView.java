/*
 * Turns off the top fading edge of a RecyclerView. The three constructors only pass their
 * arguments through, so the view can be built in code or inflated from XML, with or without a
 * style.
 */
package com.telrania.whatsapp.stickerappsmaker.Whatsapp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose fading edge shows at the bottom only.
 */
public class BottomFadingRecyclerView extends RecyclerView {

    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // A strength of zero means no top fade is drawn, while the bottom edge keeps the strength
        // that RecyclerView computes.
        return 0.0f;
    }
}
