/*
 * Shows an endless carousel: it inflates a layout holding a pager and a circle tab indicator and
 * gives the pager an adapter that reports Integer.MAX_VALUE pages. Each adapter maps a page
 * position onto the elements list with modulo. Either setElements, or a list or data-source
 * setAdapter that calls it, must run before startAutoScroll or setAdapter(factory), because both
 * read elements. Auto-scroll runs on a java.util.Timer thread and posts each page advance to the
 * UI thread. stopAutoScroll cancels the timer.
 */
package com.dji.store.basic.ladder.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.dji.store.basic.ladder.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AsyncExecutor;
import unnamed.PageChangeListener;
import unnamed.DataSource;

public class CarouselViewPager<T> extends FrameLayout {
    /**
     * Auto-scroll delay and period in milliseconds, overwritten by each startAutoScroll call.
     */
    public int interval = 4000;

    public ParallaxViewPager pager;
    public CircleTabLayout tabLayout;
    /**
     * Non-null only while auto-scroll is running, and stopAutoScroll sets it back to null.
     */
    public Timer timer;
    /**
     * Set by setElements. The adapters take page positions modulo its size.
     */
    public List<T> elements;
    private DataSource<T> dataSource;

    public interface ItemViewFactory {
        View createItemView(ViewGroup parent, int position);
    }

    public CarouselViewPager(@NonNull Context context) {
        super(context);
        initView();
    }

    public CarouselViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarouselViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Cancelling discards any scheduled task, and clearing the field lets a later startAutoScroll
     * create a new Timer.
     */
    public void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each call inflates and adds a fresh root view and points pager and tabLayout at it. The
     * list and data-source setAdapter overloads call this, so anything set on the earlier views
     * stays on those views; setAdapter(factory) keeps the views that setElements set up.
     */
    public final void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_view_pager_carouse_v2, null);
        pager = root.findViewById(R.id.pvpViewPager);
        tabLayout = root.findViewById(R.id.ctlTabLayout);
        tabLayout.setColor(Color.WHITE);
        tabLayout.setNormalAlpha(153);
        addView(root);
    }

    public void startAutoScroll(int interval) {
        this.interval = interval;
        stopAutoScroll();
        // Throws NullPointerException if setElements has not run. With exactly one element no
        // timer starts, but with zero elements one is still scheduled.
        if (elements.size() == 1) {
            return;
        }
        timer = new Timer();
        // The first advance comes after one interval and then repeats every interval. The page
        // moves forward one position each time and wraps visually through the modulo mapping.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AsyncExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                });
            }
        }, interval, interval);
    }

    /**
     * Does not call initView or setElements, so it uses the pager and elements that are already in
     * place.
     */
    public void setAdapter(ItemViewFactory factory) {
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A huge count lets the user swipe forward for practical purposes without end. For
                // example, with 3 elements, position 7 shows element 7 % 3 = 1.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = null;
                if (factory != null) {
                    view = factory.createItemView(container, position % elements.size());
                }
                container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(adapter);
    }

    /**
     * Each call adds another PageChangeListener to the current pager, so repeated calls on the
     * same pager register several. The indicator gets one dot per element, starting at the first.
     */
    public void setElements(List<T> elements) {
        this.elements = elements;
        tabLayout.setMaxCount(elements.size());
        tabLayout.setCurrentCount(0);
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Replaces the views with a fresh pager and indicator, then installs an adapter that reads the
     * elements field that setElements just set.
     */
    public void setAdapter(final List<T> elements, ItemViewFactory factory) {
        initView();
        setElements(elements);

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = null;
                if (factory != null) {
                    view = factory.createItemView(container, position % CarouselViewPager.this.elements.size());
                }
                container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(adapter);
    }

    /** The data source of the last setAdapter(DataSource); null before one. */
    public DataSource<T> getAdapter() {
        return dataSource;
    }

    /**
     * Holds the source for getAdapter. It reads getData again on each getCount, so the page count
     * follows the source's current list size.
     */
    public void setAdapter(final DataSource<T> dataSource) {
        this.dataSource = dataSource;
        initView();
        setElements(dataSource.getData());
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A single element reports one page, so it cannot be swiped, and no elements
                // report none. This matches startAutoScroll starting no timer for one element.
                return dataSource.getData().size() <= 1 ? dataSource.getData().size() : Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // Modulo uses the elements list captured by setElements, not the current
                // dataSource list. If the source's list changes length, these two sizes can
                // differ.
                View itemView = dataSource.getItemView(position % elements.size());
                container.addView(itemView, FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };

        pager.setAdapter(adapter);
        // The indicator is hidden only for exactly one element. Zero or several elements leave it
        // visible.
        if (dataSource.getData().size() == 1){
            tabLayout.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(VISIBLE);
        }
    }
}
