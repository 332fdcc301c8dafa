/*
 * Keeps a carousel's indicator in step with its ViewPager by passing each selected page, reduced
 * to an element index, to the carousel's tabLayout.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.dji.store.basic.ladder.view.CarouselViewPager;

/**
 * Moves a carousel's dot to the element of the page it shows.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final CarouselViewPager<?> carousel;

    public PageChangeListener(CarouselViewPager<?> carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onPageSelected(int position) {
        // With no elements the modulo below would divide by zero.
        if (carousel.elements == null || carousel.elements.isEmpty()) {
            return;
        }
        // Maps a position past the element count back onto an element. With 3 elements, position 7
        // selects indicator 1.
        carousel.tabLayout.setCurrentCount(position % carousel.elements.size());
    }
}
