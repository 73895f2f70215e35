/*
 * Scroller that forces one configurable duration onto every ViewPager scroll. attachToViewPager
 * swaps it into the pager's private scroller field by reflection. Both startScroll overloads
 * replace any requested duration with the duration field, so setDuration affects all later page
 * changes.
 */
package dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    /**
     * 滚动时长（毫秒），所有滚动都使用该值
     */
    public int duration = 1000;

    public  ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * 滚动时间，值越大，切换越慢
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 对外暴露的方法，保持ViewPager和自定义控件Scroller一致
     * @param viewpager
     */
    public void attachToViewPager(ViewPager viewpager)
    {
        //利用反射来替换掉ViewPager原有的scroller
        try
        {
            Field mScroller = null;
            // Relies on the support ViewPager having a private field named mScroller. If the
            // lookup or assignment fails, the exception is only printed and the pager keeps its
            // own scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewpager, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 开始ViewPager的滚动，调用父类，使用可自定义的滚动时间
     * @param startX
     * @param startY
     * @param dx
     * @param dy
     * @param duration
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration that ViewPager computes from distance and velocity is discarded here.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * 开始ViewPager的滚动，调用父类，使用可自定义的滚动时间
     * @param startX
     * @param startY
     * @param dx
     * @param dy
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
