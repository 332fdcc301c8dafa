/*
 * Makes a ViewPager appear endless by wrapping any PagerAdapter in LoopPagerAdapter, which adds
 * one extra page at each end: view position 0 mirrors the last real page and getCount() - 1
 * mirrors the first. The constructors register an internal listener with ViewPager. It turns view
 * positions into real ones and passes them to the external listener kept by
 * setOnPageChangeListener. When scrolling settles on a mirror page, it jumps without animation to
 * the matching real page. The public current-item getters and setters work in real positions.
 * Optional boundary caching keeps the first and last real pages' items instead of destroying them.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

public class LoopViewPager extends ViewPager {
    public ViewPager.OnPageChangeListener pageChangeListener; // 外部设置的页面变化监听
    public LoopPagerAdapter loopAdapter; // 给 子 View 的 adapter 绑定
    /**
     * Kept here so that a value set before setAdapter still reaches the adapter that setAdapter
     * creates later.
     */
    public boolean boundaryCaching = false;

    public ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {
        private float lastOffset = -1f;
        // Suppresses a repeat onPageSelected after the silent jump off a mirror page. With 3 real
        // pages, swiping onto view 4 reports real page 0, and the jump to view 1 gives real page 0
        // again, so it is not forwarded twice.
        private float lastPosition = -1f;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter == null)
                return;
            int newPosition = loopAdapter.toRealPosition(position);
            lastOffset = positionOffset;
            if (pageChangeListener != null) {
                // While the last real page scrolls toward the mirror of the first, the offset is
                // not passed on. With 3 real pages, view 3 at offset 0.7 reports (0, 0, 0), and at
                // offset 0.3 reports (2, 0, 0).
                if (newPosition != loopAdapter.getRealCount() - 1) {
                    pageChangeListener.onPageScrolled(newPosition, positionOffset, positionOffsetPixels);
                } else { // Force last view to be always shown from beginning
                    if (positionOffset > 0.5) {
                        pageChangeListener.onPageScrolled(0, 0, 0);
                    } else {
                        pageChangeListener.onPageScrolled(newPosition, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            int newPosition = loopAdapter.toRealPosition(position);
            if (lastPosition != newPosition) {
                lastPosition = newPosition;
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(newPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                // 0: idle
                if (state == 0) {
                    // Uses super because the overridden getCurrentItem returns a real position,
                    // and the mirror check needs the view position.
                    int position = LoopViewPager.super.getCurrentItem();
                    int newPosition = loopAdapter.toRealPosition(position);
                    // Position 0 mirrors the last real page and getCount() - 1 mirrors the first. With 3
                    // real pages, resting on 0 jumps without animation to view 3, and resting on 4
                    // jumps to view 1.
                    if (position == 0
                            || position == loopAdapter.getCount() - 1) {
                        setCurrentItem(newPosition, false);
                    }
                }
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }

            clearPageState();
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        registerInternalListener();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerInternalListener();
    }

    /**
     * Final because constructors call it. It goes through super because this class's own
     * setOnPageChangeListener only stores the external listener.
     */
    public final void registerInternalListener() {
        super.setOnPageChangeListener(internalPageListener);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Callers see the wrapped adapter and its real count, or null when no adapter is set.
        return loopAdapter != null ? loopAdapter.getWrappedAdapter() : loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Reports 0 when no adapter is set.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call builds a new wrapper, so items cached by a previous wrapper go with it. The
        // pager then starts on real page 0, which is view position 1.
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setBoundaryCaching2(boundaryCaching);
        super.setAdapter(loopAdapter);
        setCurrentItem(0, false);
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching2(flag);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions and skips a scroll to the page already shown. The item is
        // expected in 0 to realCount - 1, since it is not wrapped.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Converts the real position to a view position by adding 1.
        super.setCurrentItem(loopAdapter.toViewPosition(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stores the listener only; the internal listener stays registered with ViewPager and
        // forwards to it.
        this.pageChangeListener = listener;
    }

    /**
     * Accepts a scroll listener; the listener is not used.
     *
     * @param listener
     */
    public void setPageScrollListener(ViewPager.OnPageChangeListener listener) {
    }

    // 每次滚动状态变化后调用, 目前不做任何事
    void clearPageState() {
    }

    public class LoopPagerAdapter extends PagerAdapter {
        public PagerAdapter wrappedAdapter; // 封装的 Adapter
        /**
         * Keyed by view position and filled only by destroyItem while caching is on.
         */
        public SparseArray<CachedItem> cachedBoundaryItems = new SparseArray<>();
        public boolean boundaryCaching;

        // 存储缓存的item
        public class CachedItem {

            public ViewGroup container;
            public int position;
            public Object item;

            public CachedItem(ViewGroup container, int position, Object item) {
                this.container = container;
                this.position = position;
                this.item = item;
            }
        }

        public LoopPagerAdapter(PagerAdapter adapter) {
            this.wrappedAdapter = adapter;
        }

        // 被包装的 Adapter
        public PagerAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        // 返回源数据长度
        public int getRealCount() {
            return wrappedAdapter.getCount();
        }

        // 返回包装后的总数量
        @Override
        public int getCount() {
            // With 0 or 1 real pages no mirror pages are added. With 3 real pages the count is 5.
            return wrappedAdapter.getCount() <= 1
                    ? wrappedAdapter.getCount()
                    : wrappedAdapter.getCount() + 2;
        }

        // 第一个真实 item 的位置 (左边多了一个 view)
        public final int getFirstItemPosition() {
            return 1;
        }

        public final int getLastItemPosition() {
            return getFirstItemPosition() + getRealCount() - 1;
        }

        // 虚拟 position 转换为 真实 position
        public int toRealPosition(int position) {
            int realCount = getRealCount();
            if (realCount == 0) return 0;
            // Shifts by the leading mirror page, then wraps. With 3 real pages, position 0 gives
            // -1 % 3 = -1, then +3 = 2; position 4 gives 3 % 3 = 0.
            int realPosition = (position - 1) % realCount;
            if (realPosition < 0)
                realPosition += realCount;

            return realPosition;
        }

        public int toViewPosition(int realPosition) {
            // Inverse of toRealPosition only for real positions 0 to realCount - 1.
            return realPosition + 1;
        }

        public void setBoundaryCaching2(boolean flag) {
            boundaryCaching = flag;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = toRealPosition(position);
            if (boundaryCaching) {
                // A cached item is handed back once and removed, so the wrapped adapter does not
                // create that page a second time.
                CachedItem cachedItem = cachedBoundaryItems.get(position);
                if (cachedItem != null) {
                    cachedBoundaryItems.remove(position);
                    return cachedItem.item;
                }
            }

            return wrappedAdapter.instantiateItem(container, realPosition);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final int firstItemPosition = getFirstItemPosition();
            final int lastItemPosition = getLastItemPosition();
            int realPosition = toRealPosition(position);
            // With caching on, only view positions 1 and realCount are kept for reuse by
            // instantiateItem. The mirror pages and all other pages are destroyed through the
            // wrapped adapter at their real position.
            if (boundaryCaching && (position == firstItemPosition || position == lastItemPosition)) {
                CachedItem cacheItem = new CachedItem(container, realPosition, object);
                cachedBoundaryItems.put(position, cacheItem);
            } else {
                wrappedAdapter.destroyItem(container, realPosition, object);
            }
        }

        /**
         * Lifecycle and state calls pass straight through to the wrapped adapter.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            wrappedAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

        @Override
        public Parcelable saveState() {
            return wrappedAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            wrappedAdapter.restoreState(state, loader);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.setPrimaryItem(container, position, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            wrappedAdapter.startUpdate(container);
        }
    }
}
