package com.belvalin.hospitalsupervision.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    /** A drag along the top row, then down the right column, takes the cells passed over: "01258". */
    @Test
    public void drawnPatternIsStoredAsCellIndexesAndReadBack() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300);
        List<List<LockPatternView.Cell>> detected = new ArrayList<>();
        view.setOnPatternListener(detected::add);

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 250, 250, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 250, 250, 0));

        assertEquals(1, detected.size());
        String key = LockPatternView.patternToString(detected.get(0));
        assertEquals("01258", key);
        assertEquals(detected.get(0), LockPatternView.stringToPattern(key));
    }
}
