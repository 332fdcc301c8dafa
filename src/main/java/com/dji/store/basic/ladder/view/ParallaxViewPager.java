package com.dji.store.basic.ladder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The carousel's pager: a ViewPager whose page content drifts at half the swipe speed, so the
 * image lags behind the page edge as it moves.
 */
public class ParallaxViewPager extends ViewPager {

    public ParallaxViewPager(Context context) {
        this(context, null);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position > -1 && position < 1) {
                    page.setTranslationX(-position * page.getWidth() / 2f);
                } else {
                    page.setTranslationX(0);
                }
            }
        });
    }
}
