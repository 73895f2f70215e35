/*
 * Builds a title bar by inflating a layout into this RelativeLayout and binding its child views
 * with ButterKnife. XML attributes then set the initial title, right text and visibility of the
 * back area and icons. The public setters change these later. Each setter relies on the bindings
 * made during construction.
 */
package com.belvalin.hospitalsupervision.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.StringUtils;

public class TitleView extends RelativeLayout {

    /**
     * Fields are package-private so the binding class in this package can assign and clear them.
     */
    @BindView(R.id.tv_title)
    TextView textMiddle;//标题
    @BindView(R.id.rl_left)
    RelativeLayout rl_back_btn;//返回
    @BindView(R.id.text_right)
    TextView textRight;//右侧文字
    @BindView(R.id.img_search)
    ImageView rlSearch;//搜索
    @BindView(R.id.img_add)
    ImageView rlAdd;//添加
    @BindView(R.id.img_download)
    ImageView img_download;//下载

    /**
     * Both shorter constructors chain to the three-argument one, so inflation and binding happen
     * exactly once.
     */
    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Passing this as root attaches the inflated children directly; binding must follow
        // because it looks the views up inside them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this);
        ButterKnife.bind(this);

        // When created from code there are no attributes, and the layout's own defaults stay.
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            // Attributes are read by index into the styleable array; back area and right text
            // default to visible, and search, add and download default to hidden.
            textMiddle.setText(StringUtils.emptyIfNull(typedArray.getString(2)));
            rl_back_btn.setVisibility(typedArray.getBoolean(1, true) ? View.VISIBLE : View.GONE);
            textRight.setText(StringUtils.emptyIfNull(typedArray.getString(6)));
            textRight.setVisibility(typedArray.getBoolean(7, true) ? View.VISIBLE : View.GONE);
            rlSearch.setVisibility(typedArray.getBoolean(8, false) ? View.VISIBLE : View.GONE);
            rlAdd.setVisibility(typedArray.getBoolean(0, false) ? View.VISIBLE : View.GONE);
            img_download.setVisibility(typedArray.getBoolean(3, false) ? View.VISIBLE : View.GONE);
            // The TypedArray must not be used after recycle.
            typedArray.recycle();
        }
    }

    public String getTitle() {
        return textMiddle.getText().toString();
    }

    public void setbackBtnVisible(boolean b){
        Log.e("tag","rl_back_btn:"+rl_back_btn);
        rl_back_btn.setVisibility(b?View.VISIBLE:View.GONE);
    }

    public void setRightAddVisible(boolean b) {
        rlAdd.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setRightDownLoadVisible(boolean b) {
        img_download.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    /**
     * Also forces the text visible, so a right text hidden earlier shows again.
     */
    public void setRightText(String rightText) {
        textRight.setVisibility(View.VISIBLE);
        textRight.setText(rightText);
    }

    public void setRightVisible(boolean b) {
        textRight.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        textMiddle.setText(title);
    }

}
