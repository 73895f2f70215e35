/*
 * Shows three scrolling wheels for year, month and day and keeps the chosen date in
 * selectedMillis. Each wheel holds 100 rows whose labels are rebuilt around the current date, with
 * the picker reset to row 50, so the middle row shows the selected value. Constructors run
 * initViews, which finds the pickers and seeds selectedMillis with the current time, and then
 * setupPickers, which fills the labels; setupPickers fails if initViews has not run first.
 * onValueChange turns each scroll delta into a Calendar change, rebuilds the affected labels and,
 * when a listener is set, writes the yyyyMMdd string into that dialog's start or end field and
 * view.
 */
package cn.obdavio.sdk.zallero.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dialog.TimePickDialog;

public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    public final Context context;
    /**
     * Only set through setOnSelectedChangeListener; onValueChange casts it to TimePickDialog.
     */
    public OnDateSelectedListener selectedListener;
    /**
     * Epoch milliseconds of the selected date; the single state read by every label builder and by
     * getCalendarDate.
     */
    public long selectedMillis;

    public AuthNumberPicker yearPicker, monthPicker, dayPicker;

    public PickTimeView(Context context) {
        super(context);
        this.context = context;
        initViews();
        setupPickers();
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        setupPickers();
    }

    public PickTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        setupPickers();
    }

    /**
     * Formats in the default time zone, so 5 March 2024 gives "20240305".
     */
    public String getCalendarDate() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(selectedMillis));
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Works on a copy of the selection; year, month and day hold the values from before the
        // scroll so the branches can undo a carry into another field.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Each rebuild resets the picker to row 50, so diff is the number of rows scrolled since
        // then, for example 52 - 50 = 2.
        int diff = newVal - oldVal;
        if (numberPicker == yearPicker) {
            calendar.add(Calendar.YEAR, diff);
            updateYears(calendar.getTimeInMillis());
            // The year branch rebuilds only the year labels.
            selectedMillis = calendar.getTimeInMillis();
        } else if (numberPicker == monthPicker) {
            calendar.add(Calendar.MONTH, diff);
            // Keeps month scrolling inside the year: December 2023 plus one month becomes January
            // 2024, and resetting the year gives January 2023.
            if (calendar.get(Calendar.YEAR) != year) {
                calendar.set(Calendar.YEAR, year);
            }
            updateMonths(calendar.getTimeInMillis());
            // Calendar.add(MONTH) clamps the day, for example 31 January plus one month gives 28
            // February 2023, so the day labels are rebuilt for the new month length.
            updateDays(calendar.getTimeInMillis());
            selectedMillis = calendar.getTimeInMillis();
        } else if (numberPicker == dayPicker) {
            // Calendar months start at 0, while getDaysInMonth expects 1 to 12.
            int daysInMonth = getDaysInMonth(year, month + 1);
            if (day == 1 && diff < 0) { // 往前心滚动 从1号到月末
                calendar.set(Calendar.DATE, daysInMonth);
            } else if (day == daysInMonth && diff > 0) { // 往后心滚动 从月末到1号
                calendar.set(Calendar.DATE, 1);
            } else {
                calendar.add(Calendar.DATE, diff);
            }
            // Restoring month and year keeps day scrolling within the month: 29 April plus 3 days
            // is 2 May, which becomes 2 April.
            if (calendar.get(Calendar.MONTH) != month) {
                calendar.set(Calendar.MONTH, month);
            }
            if (calendar.get(Calendar.YEAR) != year) {
                calendar.set(Calendar.YEAR, year);
            }
            updateDays(calendar.getTimeInMillis());
            selectedMillis = calendar.getTimeInMillis();
        }
        if (selectedListener != null) {
            // The listener must be a TimePickDialog, or this cast throws ClassCastException;
            // endSelected picks which of its two dates and views gets the new value.
            TimePickDialog dialog = (TimePickDialog) selectedListener;
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date(selectedMillis));
            TextView target;
            if (!dialog.endSelected) {
                dialog.startDate = date;
                target = dialog.startTimeView;
            } else {
                dialog.endDate = date;
                target = dialog.endTimeView;
            }
            target.setText(date);
        }
    }

    /**
     * OnDateSelectedListener declares no methods, so this only stores the object that
     * onValueChange later casts.
     */
    public void setOnSelectedChangeListener(OnDateSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * A positive diff scrolls up by diff rows, since each row is elementHeight pixels tall.
     */
    public void setScrollDay(int diff) {
        // 移动一个选项的高度
        dayPicker.scrollBy(0, -diff * dayPicker.elementHeight);
    }

    /**
     * Works like setScrollDay, but for the month wheel.
     */
    public void setScrollMonth(int diff) {
        // 移动一个选项的高度
        monthPicker.scrollBy(0, -diff * monthPicker.elementHeight);
    }

    /**
     * Works like setScrollDay, but for the year wheel.
     */
    public void setScrollYear(int diff) {
        // 移动一个选项的高度
        yearPicker.scrollBy(0, -diff * yearPicker.elementHeight);
    }

    public void setTimeMillis(long timeMillis) {
        // A non-zero time rebuilds all three wheels. Zero only sets selectedMillis to the current
        // time and leaves the labels as they were.
        if (timeMillis != 0) {
            selectedMillis = timeMillis;
            setupPickers();
            postInvalidate();
        } else {
            selectedMillis = Calendar.getInstance().getTimeInMillis();
        }
    }

    public final int getDaysInMonth(int year, int month) {
        // Gregorian rule: divisible by 4, except centuries, which must be divisible by 400. 2024
        // gives true, 1900 gives false, 2000 gives true.
        boolean isLeapYear = year % 4 == 0;
        if (year % 100 == 0) {
            isLeapYear = year % 400 == 0;
        }
        int daysInMonth = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            // Reached for month 2 and for any value outside 1 to 12.
            default:
                daysInMonth = isLeapYear ? 29 : 28;
                break;
        }
        return daysInMonth;
    }

    public final void initViews() {
        // Inflates the layout into this view and wires the three pickers to this listener.
        // setupPickers depends on these steps.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.wa_layout_date, this, true);
        yearPicker = view.findViewById(R.id.pc_year);
        monthPicker = view.findViewById(R.id.pc_month);
        dayPicker = view.findViewById(R.id.pc_day);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        yearPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.setMargins(0, 0, 0, 0);
        yearPicker.setLayoutParams(p);
        // Converts 12dp to pixels with rounding, for example density 2.0 gives 24.5, which
        // truncates to 24.
        p.setMargins((int) (context.getResources().getDisplayMetrics().density * 12 + 0.5f), 0, 0, 0);
        monthPicker.setLayoutParams(p);
        dayPicker.setLayoutParams(p);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);
        selectedMillis = Calendar.getInstance().getTimeInMillis();
    }

    public void updateYears(long time) {
        // Row i shows the year of time plus (i - 50), so row 50 is the selected year and rows 0 to
        // 99 cover 50 years back and 49 years forward.
        int count = 100;
        String[] displayedValues = new String[count];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        for (int i = 0; i < count; i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            // Adding to a fresh Calendar for each row avoids building up clamped days across
            // iterations.
            cal.add(Calendar.YEAR, i - count / 2);
          displayedValues[i] = sdf.format(cal.getTimeInMillis()) + "\u5e74";
        }
        yearPicker.setDisplayedValues(displayedValues);
        yearPicker.setValue(count / 2);
        yearPicker.postInvalidate();
    }

    public final void updateDays(long time) {
        // Row i shows the day (day - 50 + i), shifted by one month length when it falls outside
        // 1..daysInMonth. For day 1 in a 30-day month, row 49 gives 0 + 30 = 30, and row 51 gives
        // 2.
        int count = 100;
        String[] dateValues = new String[count];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int day = calendar.get(Calendar.DATE);
        int daysInMonth = getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        for (int i = 0; i < count; i++) {
            int date = day - (count / 2 - i);
            if (date > daysInMonth) {
                date -= daysInMonth;
            }
            if (date < 1) {
                date += daysInMonth;
            }
            dateValues[i] = date > 9 ? date + "\u65e5" : "" + date+ "\u65e5";
        }
        dayPicker.setDisplayedValues(dateValues);
        dayPicker.setValue(count / 2);
        dayPicker.postInvalidate();
    }

    @SuppressLint("SimpleDateFormat")
    public void setupPickers() {
        // 年
        yearPicker.setMinValue(0);
        // The range 0..99 matches the 100 labels that each update method writes, so
        // setDisplayedValues covers every value.
        yearPicker.setMaxValue(99);
        updateYears(selectedMillis);
        // 月
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(99);
        updateMonths(selectedMillis);
        // 日
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(99);
        updateDays(selectedMillis);
    }

    public final void updateMonths(long time) {
        // Row i shows the month of time plus (i - 50), so row 50 is the selected month. A leading
        // zero is stripped, so "03" becomes "3".
        int count = 100;
        String[] displayedValues = new String[count];
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        for (int i = 0; i < count; i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            cal.add(Calendar.MONTH, i - count / 2);
            String text = sdf.format(cal.getTimeInMillis());
            if (text.charAt(0) == '0') // 去掉前导零
                text = text.substring(1);
           displayedValues[i] = text + "\u6708";
        }
        monthPicker.setDisplayedValues(displayedValues);
        monthPicker.setValue(count / 2);
        monthPicker.postInvalidate();
    }

    /**
     * Marker type with no methods; a TimePickDialog is what onValueChange expects behind it.
     */
    public interface OnDateSelectedListener {
    }
}
