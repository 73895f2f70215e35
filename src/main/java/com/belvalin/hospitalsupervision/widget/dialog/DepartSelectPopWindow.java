/*
 * Shows a list of departments in a popup and reports which row the user taps. The row given as
 * initialPos starts out marked, and a tap marks the new row, then sends its id, department name
 * and position to the TripleSelectListener and closes the popup. Opening and closing the popup
 * also flips the caller's arrow icon.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.DepartMentAdapter;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.util.List;

public class DepartSelectPopWindow extends PartShadowPopupView {
    private final List<DepartmentEntity> departments;
    private final ImageView arrowImage;
    /**
     * Row to show as chosen when the popup opens; -1 is the default when no row is given.
     */
    private int initialPos=-1;

    public DepartSelectPopWindow(Context context, int initialPos, List<DepartmentEntity> departments, ImageView arrowImage) {
        super(context);
        this.initialPos=initialPos;
        this.departments=departments;
        this.arrowImage=arrowImage;
    }

    RecyclerView recyclerView;
    private DepartMentAdapter departAdapter;
    private TripleSelectListener departSelectListener;
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_depart_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView=findViewById(R.id.recycle);
        LinearLayoutManager manager=new LinearLayoutManager(MyApplication.getAppContext());
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder(MyApplication.getAppContext())
                .drawableResId(R.drawable.ic_list_divider)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        // Also receives the shared departments list that the constructor was given.
        departAdapter = new DepartMentAdapter(MyApplication.getAppContext(), R.layout.item_modify_department,8,departments);
        departAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DepartmentEntity item = departAdapter.getItem(position);//当前对象的引用
                // The highlight moves before the callback, so the row shows as chosen even when no
                // listener is set.
                departAdapter.setSelectedPosition(position);
                if (departSelectListener!=null){
                    departSelectListener.onTripleSelected(item.getId(), item.getDepartmentName(),position);
                }else{
                    // With no listener the popup stays open.
                    return;
                }
                DepartSelectPopWindow.this.dismiss();
            }
        });
        //静默设置上一次选中的位置，不刷新数据
        departAdapter.setSelectedPositionSilently(initialPos);
        // Attached only after the initial position is stored, so the first bind can draw it
        // without a separate refresh.
        recyclerView.setAdapter(departAdapter);

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Restores the downward arrow on close.
        arrowImage.setImageResource(R.drawable.arrow_down);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Shows the upward blue arrow while open.
        arrowImage.setImageResource(R.drawable.arrow_up_blue);
    }
    public void setDepartSelectListener(TripleSelectListener listener){
        departSelectListener=listener;
    }
}
