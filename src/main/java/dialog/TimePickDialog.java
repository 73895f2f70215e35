/*
 * Bottom-anchored dialog for picking a start date and an end date with one picker view shared by
 * both fields. Tapping a field switches which date the picker fills. The sure button copies the
 * picker's current date into the active field and moves from start to end. The long-term option
 * stores a fixed end value. Window setup and view binding run in onCreate, so the view fields stay
 * null until the dialog is first created.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.widget.PickTimeView;

/**
 * 时间选择器弹框
 *
 */
@SuppressWarnings("ALL")
public class TimePickDialog extends Dialog implements View.OnClickListener,
        PickTimeView.OnDateSelectedListener {

    public final Context context;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView longTermView;
    public PickTimeView pickTimeView;
    public ImageView startIcon;
    public ImageView endIcon;
    /**
     * Both dates hold the picker's getCalendarDate() text, and the sure check parses them with
     * Integer.parseInt, so they must be digit-only text or that check throws
     * NumberFormatException.
     */
    public String startDate;
    public String endDate;
    public OnConfirmListener confirmListener;
    /**
     * False while the start field is active and true once the end field is active; it decides
     * which field the sure button writes.
     */
    public Boolean endSelected =false;


    public TimePickDialog(Context context) {
        super(context,R.style.wa_custom_dialog_style);
        this.context = context;
    }

    public final void initWindow(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.wa_dialog_timepick, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // When getWindow() returns null, the content is set but bindViews is never reached, so no
        // click handlers are attached.
        if (window==null){
            return;
        }
        //设置动画
        window.setWindowAnimations(R.style.wa_date_dialog_Anim);
        //设置位置和尺寸
        WindowManager.LayoutParams params = window.getAttributes();
        //设置状态栏颜色
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context.getResources().getColor(R.color.wa_dialog_stateBar_color));
        }
        //设置背景透明度
        window.setDimAmount(0.7f);
        //设置背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置重心位置
        params.gravity = Gravity.BOTTOM;
        //设置布局宽高
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Hides the navigation bar at first. The listener below reapplies the full immersive flags
        // on every system UI visibility change, for example when a swipe reveals the bars.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN  //hide statusBar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigationBar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            }
        });
        // Writes the attributes back so that the bottom gravity set on params takes effect.
        window.setAttributes(params);
        bindViews(view);
    }

    public final void bindViews(View view) {
        startTimeView = view.findViewById(R.id.tv_start_time);
        endTimeView = view.findViewById(R.id.tv_end_time);
        longTermView = view.findViewById(R.id.tv_long_term);
        TextView sureView=view.findViewById(R.id.tv_sure);
        pickTimeView =view.findViewById(R.id.pickTimeView);
        startIcon=view.findViewById(R.id.iv_start);
        endIcon=view.findViewById(R.id.iv_end);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        longTermView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // The date-selected listener is registered only on Android O and later; on every version
        // the sure button still reads getCalendarDate() directly.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            pickTimeView.setOnSelectedChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_start_time){
            endSelected=false;
            // Switches the picker to the start field (scroll year 0, against 10 for the end field)
            // and moves the marker icon. The long-term option is hidden because it only sets the
            // end date.
            pickTimeView.setScrollYear(0);
            endIcon.setVisibility(View.INVISIBLE);
            startIcon.setVisibility(View.VISIBLE);
            longTermView.setVisibility(View.GONE);
        }else if (view.getId() == R.id.tv_end_time){
            // The end field cannot be activated until a start date has been stored with sure; a
            // toast asks for one instead.
            if (startDate==null){
                Toast.makeText(context,"请选择开始时间",Toast.LENGTH_LONG).show();
            }else {
                endSelected=true;
                pickTimeView.setScrollYear(10);
                endIcon.setVisibility(View.VISIBLE);
                startIcon.setVisibility(View.INVISIBLE);
                longTermView.setVisibility(View.VISIBLE);
            }
        }else if (view.getId() == R.id.tv_sure){
            // This check runs only once both dates exist. For example, if start parses to a value
            // equal to or greater than end, the end date is cleared and the handler returns.
            // Otherwise the listener fires and execution continues below.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
                if (Integer.parseInt(startDate)>=Integer.parseInt(endDate)){
                    Toast.makeText(context,"起始日期不能大于等于截止日期",Toast.LENGTH_LONG).show();
                    endDate=null;
                    return;
                }else {
                    if (confirmListener!=null){
                        confirmListener.onConfirm();
                    }
                }
            }
            // The first sure tap stores the start and switches to end mode. Later taps overwrite
            // the end. The listener first fires on the tap after the end is set, because the check
            // above runs before this write.
            if (!endSelected){
                endSelected=true;
                startTimeView.setText(pickTimeView.getCalendarDate());
                startDate=startTimeView.getText().toString();
                endIcon.setVisibility(View.VISIBLE);
                startIcon.setVisibility(View.INVISIBLE);
                longTermView.setVisibility(View.VISIBLE);
                pickTimeView.setScrollYear(10);
            }else {
                endSelected=true;
                endTimeView.setText(pickTimeView.getCalendarDate());
                endDate=endTimeView.getText().toString();
                endIcon.setVisibility(View.VISIBLE);
                startIcon.setVisibility(View.INVISIBLE);
                longTermView.setVisibility(View.VISIBLE);
            }

        }else if (view.getId() == R.id.tv_long_term){
            // Stores the fixed all-zero string as the end date and confirms at once, skipping the
            // start-before-end comparison. This works even when startDate is null.
            endDate="00000000";
            if (confirmListener!=null){
                confirmListener.onConfirm();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in the constructor. Setting confirmListener before
        // show() works, but touching the view fields before then does not.
        initWindow(context);
    }

    /**
     * Carries no data, so a listener reads startDate and endDate from the dialog's fields.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
