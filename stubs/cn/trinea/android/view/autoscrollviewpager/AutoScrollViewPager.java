// Small replacement for the AutoScrollViewPager library, which no registry serves: a ViewPager
// that moves to the next page on every interval once started, back to the first page when cycling.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean cycle;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            int next = getCurrentItem() + 1;
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (next < count) {
                setCurrentItem(next);
            } else if (cycle && count > 0) {
                setCurrentItem(0);
            }
            // Always reposts: this stub has no stopAutoScroll, which the library has.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts paging. */
    public void startAutoScroll() {
        removeCallbacks(scroll);
        postDelayed(scroll, interval);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
