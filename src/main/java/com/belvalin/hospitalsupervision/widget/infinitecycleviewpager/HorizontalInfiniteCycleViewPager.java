package com.belvalin.hospitalsupervision.widget.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * ViewPager that pages round its adapter's items without end: the adapter is wrapped in one whose
 * positions repeat the real ones, and getRealItem() gives the index within the real items.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {
    /** Rounds of the real items on either side of the start, enough for any swiping. */
    private static final int ROUNDS = 1000;

    private PagerAdapter realAdapter;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        realAdapter = adapter;
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() == 0 ? 0 : adapter.getCount() * ROUNDS * 2;
            }

            @Override
            public boolean isViewFromObject(android.view.View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return adapter.instantiateItem(container, position % adapter.getCount());
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.destroyItem(container, position % adapter.getCount(), object);
            }

            @Override
            public void startUpdate(ViewGroup container) {
                adapter.startUpdate(container);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                adapter.setPrimaryItem(container, position % adapter.getCount(), object);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                adapter.finishUpdate(container);
            }
        });
        setCurrentItem(adapter.getCount() * ROUNDS, false);
    }

    public int getRealItem() {
        return realAdapter == null || realAdapter.getCount() == 0 ? 0 : getCurrentItem() % realAdapter.getCount();
    }
}
