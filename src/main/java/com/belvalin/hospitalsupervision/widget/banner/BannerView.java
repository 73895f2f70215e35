/*
 * Shows a list of BannerEntity items as a looping, self-advancing ViewPager with a row of dots
 * under it. setImageResources builds one dot per item and installs an adapter that exposes
 * loopCount virtual pages, each mapped to an item by position modulo the list size. A Handler runs
 * autoScrollTask 4000 ms later to step one page, and when that step settles the idle callback
 * schedules the next one. Touching the pager stops the timer and releasing it restarts it, while
 * image loading and clicks go to the caller's BannerViewListener.
 */
package com.belvalin.hospitalsupervision.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BannerEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {

    private final boolean autoScroll = true;
    /**
     * Virtual page count; starting near the middle leaves about 5000 pages of swiping in either
     * direction.
     */
    private final int loopCount = 10000;
    private ViewPager pager = null;
    private ImageView indicator = null;
    /**
     * One dot per item. It stays null until the first non-empty setImageResources, which keeps
     * autoScrollTask from moving the pager before then.
     */
    private ImageView[] indicators = null;
    private int currentPosition = 0;
    private float density;
    private ViewGroup circlesContainer;
    private Context context;
    private BannerViewPagerAdapter adapter;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, normally the
     * UI thread, so the task may touch pager.
     */
    private final Handler handler = new Handler();
    private boolean paused;


    /**
     * Steps one page with animation; when that move reaches SCROLL_STATE_IDLE the page listener
     * calls startAutoScroll, which schedules the following step.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (indicators != null) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                if (!paused) {
                    handler.postDelayed(autoScrollTask, 4000);
                }
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors run this first, because every later method dereferences pager and
     * circlesContainer.
     */
    private void init(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.layout_banner, this);
        pager = (ViewPager) findViewById(R.id.adv_pager);
        pager.addOnPageChangeListener(new BannerViewPageListener());
        pager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP or ACTION_CANCEL scrolling restarts; any other touch stops it, and it
                // also resumes when the pager settles into idle.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
                // Returning false leaves the event unconsumed, so the ViewPager still performs the
                // swipe.
                return false;
            }
        });
        pager.setOffscreenPageLimit(3);// 加载前后各3页
        pager.setPageMargin(this.context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        circlesContainer = (ViewGroup) findViewById(R.id.circles);
    }

    /**
     * Clearing any pending task first means repeated calls never queue more than one
     * autoScrollTask.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 4000);
    }

    public void stopAutoScroll() {
        paused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * Null or empty data hides the view and leaves the old pager untouched. Otherwise the dots and
     * adapter are rebuilt, so a second call replaces the earlier items.
     */
    public void setImageResources(List<BannerEntity> data, final BannerViewListener listener) {
        if (data != null && data.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }

        circlesContainer.removeAllViews();
        // 设置指示器
        int len = data.size();
        indicators = new ImageView[len];
        for (int i = 0; i < len; i++) {
            indicator = new ImageView(BannerView.this.context);

            // 7 dp rounded down after adding 0.5; at density 2.0 this is (int) 14.5 = 14 px, and
            // the padding is (int) 6.5 = 6 px.
            int widthHeightPx = (int) (7 * density + 0.5f);
            int paddingPx = (int) (3 * density + 0.5f);
            LayoutParams params = new LayoutParams(
                    widthHeightPx, widthHeightPx);
            // Raw pixels, not scaled by density.
            params.leftMargin = 15;
            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);// 充满屏幕--图像缩放

            indicator.setLayoutParams(params);
            indicator.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            indicators[i] = indicator;

            if (i == 0) {
                indicators[i]
                        .setBackgroundResource(R.drawable.ic_page_indicator_focused);
            } else {
                indicators[i]
                        .setBackgroundResource(R.drawable.ic_page_indicator);
            }

            circlesContainer.addView(indicators[i]);
        }

        if (len == 1) {
            circlesContainer.setVisibility(GONE);
        } else {
            circlesContainer.setVisibility(VISIBLE);
        }
        adapter = new BannerViewPagerAdapter(BannerView.this.context,
                data, listener);
        pager.setAdapter(adapter);
        // Picks the item-0 page nearest below the middle. With 3 items, 5000 - 5000 % 3 = 4998,
        // and 4998 % 3 = 0; false skips the animation.
        pager.setCurrentItem(loopCount / 2 - (loopCount / 2 % data.size()), false);

        startAutoScroll();
    }

    private final class BannerViewPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startAutoScroll();
            }
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Stops parent containers from taking over the touch stream while the pager is
            // scrolling.
            pager.getParent().requestDisallowInterceptTouchEvent(true);
        }
        @Override
        public void onPageSelected(int pos) {
            // Turns the virtual page into a dot index; with 3 items, page 4999 gives 1.
            int newPosition = pos % indicators.length;
            currentPosition = newPosition;

            indicators[newPosition]
                    .setBackgroundResource(R.drawable.ic_page_indicator_focused);
            for (int i = 0; i < indicators.length; i++) {
                if (newPosition != i) {
                    indicators[i]
                            .setBackgroundResource(R.drawable.ic_page_indicator);
                }
            }
        }
    }

    /**
     * Backs loopCount pages with a short list and reuses the ImageViews that destroyItem removes,
     * instead of creating one per page.
     */
    private class BannerViewPagerAdapter extends PagerAdapter {

        private List<BannerEntity> items = new ArrayList<>();
        private final Context context;
        private final BannerViewListener listener;
        private final ArrayList<ImageView> recycledViews;

        public BannerViewPagerAdapter(final Context context,  List<BannerEntity> items, BannerViewListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
            this.recycledViews = new ArrayList<>();
        }

        @Override
        public void destroyItem(final ViewGroup container, final int pos, final Object view) {
            final ImageView imageView = (ImageView) view;

            pager.removeView(imageView);
            recycledViews.add(imageView);

        }

        @Override
        public int getCount() {
            return loopCount;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            // fetch a view to display the image
            ImageView imageView;
            // Only fresh views get layout params and FIT_XY; a recycled view keeps the settings it
            // was created with.
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(this.context);
                imageView.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else
                imageView = recycledViews.remove(0);

            // Set again on each call because a recycled view still holds the previous page's
            // listener. The modulo passes a data index, not a page number, to onItemClick.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (items.size() == 0)
                        return;
                    listener.onItemClick(position % items.size(), view);
                }
            });

            if (items.size() == 0) {
                return imageView;
            }
            container.addView(imageView);

            // Loading is left to the caller.
            listener.loadImage(
                    items.get(position % items.size()).getImageSrc(), imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    }

    public interface BannerViewListener {
        void loadImage(String url, ImageView imageView);

        void onItemClick(int position, View imageView);
    }

}
