/*
 * Shows a scrollable month-by-month calendar in a popup and lets the user pick a start day and
 * then a later end day. Each tap goes through updateSelection, which recolours day items by
 * setting their type, records the months it touched in expandedMonths, and tells MonthAdapter
 * which month rows to rebind. A first tap, or a tap on an earlier day, gives a single highlighted
 * day. A tap after a pending day completes the range, formats both dates, reports them to the
 * PairSelectListener and closes the popup. onCreate replays the incoming start and end dates
 * through the same method so the last range is drawn again.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.MonthAdapter;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.model.DateEntity;
import com.belvalin.hospitalsupervision.model.MonthEntity;
import com.belvalin.hospitalsupervision.utils.DataProvider;
import com.belvalin.hospitalsupervision.utils.DateUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarSelectPopWindow extends PartShadowPopupView implements MonthAdapter.MonthSelectListener {

    /**
     * Months whose day types were changed by the current range; the next single selection walks
     * only these months to reset types 5, 6 and 7 back to 0, then empties the list.
     */
    private final List<Integer> expandedMonths = new ArrayList<>();
    /**
     * Receives one entry for each day restyled while drawing a range and is cleared whenever a
     * single day is selected.
     */
    private final List<Integer> changedDays = new ArrayList<>();
    private final ImageView arrowImage;
    //记录上一次选中的日期
    private int selectedMonth=-1;
    private int selectedDay=-1;
    private final List<MonthEntity> months;
    private MonthAdapter calendarAdapter;
    /**
     * True once a start and end have been joined; it forces the next tap through the
     * single-selection branch, which wipes the old range first.
     */
    private boolean rangeSelected;
    /**
     * Start from the constructor values so onCreate can restore them; replaced with freshly
     * formatted dates each time a range is completed.
     */
    private String startDate;
    private String endDate;
    public CalendarSelectPopWindow(Context context, ImageView arrowImage, List<MonthEntity> months, String startDate, String endDate) {
        super(context);
        this.arrowImage=arrowImage;
        this.months=months;
        this.startDate=startDate;
        this.endDate=endDate;
    }

    RecyclerView recyclerView;
    private PairSelectListener calendarSelectListener;
    private Context context;

    /**
     * Adapter callback for a user tap, so the listener is notified and the popup may close.
     */
    @Override
    public void onDaySelected(int parentPos, int pos) {
       LogUtils.d("parentPos:"+parentPos+"....pos:"+pos);
       updateSelection(parentPos, pos,true);
    }

    /**
     * 更新选择的日期
     * @param parentPos 月份位置
     * @param pos 日期在该月中的位置
     * @param shouldNotifyListener 是否通知监听器
     */
    public void updateSelection(int parentPos, int pos,boolean shouldNotifyListener) {
        // Tapping the same pending day again does nothing; after a range completes selectedDay is
        // -1, so this never matches a real position.
        if (pos==selectedDay&&parentPos==selectedMonth){
            return;
        }
        // True only when a day is already pending and the new tap is after it, either later in the
        // same month or in any later month; an earlier or equal tap falls to the else branch.
        boolean overSelected=selectedMonth!=-1&&(selectedMonth==parentPos&&pos>selectedDay||parentPos>selectedMonth);
        if (overSelected&&!rangeSelected){ //大于上次选择的月份或天
            //连续范围选中
            months.get(parentPos).getList().get(pos).setType(6);//设置范围选中的最后一个元素
            changedDays.add(1);//至少有一项改变
            months.get(selectedMonth).getList().get(selectedDay).setType(7);//设置范围选中的第一个元素
            changedDays.add(1);
            //跨月了就要更新上个月的Item
            if (parentPos-selectedMonth==0){//同一月
                // Example: start index 3, end index 7 gives fillCount 4, so indices 4, 5 and 6
                // become type 5 and the two ends keep types 7 and 6.
                int fillCount=pos-selectedDay;
                for (int i = 1; i < fillCount; i++) {
                    months.get(parentPos).getList().get(selectedDay+i).setType(5);//同一月范围填充
                    changedDays.add(1);
                }
                calendarAdapter.notifyItemChanged(selectedMonth);
            }else{//跨月
                // Example: a month list of 35 items with start index 30 gives lastDays 5, so
                // indices 31 to 34 are filled.
                int lastDays = months.get(selectedMonth).getList().size()-selectedDay;
                for (int i = 1; i < lastDays; i++) {
                    months.get(selectedMonth).getList().get(selectedDay+i).setType(5);//把起始月的最后几天填充
                    changedDays.add(1);
                }
                calendarAdapter.notifyItemChanged(selectedMonth);
                expandedMonths.add(selectedMonth);
                int monthOffset = parentPos-selectedMonth;
                for (int i = 1; i < monthOffset; i++) { //选择了之间月的天范围填充
                    int currMonth = selectedMonth+i;
                    List<DateEntity> monthDays = months.get(currMonth).getList();
                    int len=monthDays.size();
                    for (int j = 0; j < len; j++) {
                        // Items of type 1 keep their type in the whole months between start and
                        // end, and in the leading days of the end month below.
                        if (monthDays.get(j).getType()!=1){
                            monthDays.get(j).setType(5);
                            changedDays.add(1);
                        }
                    }
                    calendarAdapter.notifyItemChanged(currMonth);
                    expandedMonths.add(currMonth);
                }
                // Fills indices 0 to pos minus 1 of the end month, stopping just before the end
                // day, which already has type 6.
                for (int i = 0; i < pos; i++) {
                    DateEntity item = months.get(parentPos).getList().get(i);
                    if (item.getType()!=1){
                        item.setType(5);//把当前月的开头几天填充
                        changedDays.add(1);
                    }
                }
                calendarAdapter.notifyItemChanged(parentPos);
            }
            expandedMonths.add(parentPos);
            // Builds the date text from the month title, the day's date and the character 日, then
            // lets DateUtils convert it; the start must be read before selectedMonth and
            // selectedDay are reset below.
            String date = months.get(selectedMonth).getTitle()+months.get(selectedMonth).getList().get(selectedDay).getDate()+"日";
            startDate = DateUtils.formatChineseDate(date);//起始日期
            date = months.get(parentPos).getTitle()+months.get(parentPos).getList().get(pos).getDate()+"日";
            endDate= DateUtils.formatChineseDate(date);//结束日期
            LogUtils.d("开始时间："+startDate+"。。。。结束时间："+endDate);
            rangeSelected=true;
            // Clearing the pending day means the next tap cannot extend this range and is treated
            // as a fresh start.
            selectedMonth=-1;//恢复默认
            selectedDay=-1;
            // During the replay in onCreate this is false, so the range is redrawn without a
            // callback or a dismiss.
            if (shouldNotifyListener){
                calendarSelectListener.onPairSelected(startDate, endDate);//回调
                dismiss();
            }
        }else{
            // Reached for the first tap, a tap earlier than the pending day, or any tap after a
            // finished range.
            changedDays.clear();
            if (rangeSelected){//如果之前是范围选中
                int len = expandedMonths.size();
                for (int i = 0; i < len; i++) {
                    List<DateEntity> monthDays= months.get(expandedMonths.get(i)).getList();
                    int daysLen=monthDays.size();
                    for (int j = 0; j < daysLen; j++) {
                        DateEntity item = monthDays.get(j);
                        if (item.getType()==5||item.getType()==6||item.getType()==7){
                            item.setType(0);
                        }
                    }
                    calendarAdapter.notifyItemChanged(expandedMonths.get(i));
                }
                expandedMonths.clear();
            }
            months.get(parentPos).getList().get(pos).setType(3);//点亮选中的天
            calendarAdapter.notifyItemChanged(parentPos);
            // Unhighlights the previous pending day; after a range it is -1, so only the range
            // reset above applies.
            if (selectedDay!=-1){
                months.get(selectedMonth).getList().get(selectedDay).setType(0);//恢复默认
                calendarAdapter.notifyItemChanged(selectedMonth);
            }
            // Example: pending day at month 2 index 10, then a tap at month 1 index 5 moves the
            // pending start to month 1 index 5 and clears the old one.
            selectedMonth=parentPos;
            selectedDay=pos;
            rangeSelected=false;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_calendar_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The application context, not the popup's, is passed to the layout manager and adapter.
        context = MyApplication.getAppContext();
        recyclerView=findViewById(R.id.rv_calendar);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        calendarAdapter = new MonthAdapter(context,months);
        //设置点击监听器
        calendarAdapter.setListener(this);
        recyclerView.setAdapter(calendarAdapter);
        // Scrolls using a count from DataProvider that is separate from the month index used for
        // the selection below.
        int position = DataProvider.countMonthsSince2020(startDate);
        recyclerView.smoothScrollToPosition(position);
        LogUtils.d("position:"+DataProvider.countMonthsSince2020(startDate));
        // Start must be replayed before end so the end counts as later and joins a range; if both
        // map to the same day, the second call returns early and one day stays highlighted.
        updateSelection(DataProvider.countMonths(startDate),DataProvider.getFirstDayOffset(startDate),false);//恢复上次选中的起止日期
        updateSelection(DataProvider.countMonths(endDate),DataProvider.getFirstDayOffset(endDate),false);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Flips the caller's arrow icon back down when the popup closes.
        arrowImage.setImageResource(R.drawable.arrow_down);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Points the caller's arrow icon up in blue while the popup is open.
        arrowImage.setImageResource(R.drawable.arrow_up_blue);
    }

    public void setOnCalendarSelectListener(PairSelectListener listener){
        this.calendarSelectListener = listener;
    }
}
