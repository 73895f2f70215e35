package com.belvalin.hospitalsupervision.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.belvalin.hospitalsupervision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragment2Test {

    public static class ListFragment extends BaseFragment2 {
        int loads;

        @Override
        public int getLayoutId() {
            return R.layout.layout_loading_view;
        }

        @Override
        public void lazyLoad() {
            loads++;
        }
    }

    /** A tab fragment added hidden loads when it is first shown, and not again on later shows. */
    @Test
    public void lazyLoadRunsOnceWhenFirstShown() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        ListFragment fragment = new ListFragment();

        manager.beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();
        assertEquals(0, fragment.loads);

        manager.beginTransaction().show(fragment).commitNow();
        manager.beginTransaction().hide(fragment).commitNow();
        manager.beginTransaction().show(fragment).commitNow();
        assertEquals(1, fragment.loads);
    }
}
