/*
 * Builds the home page list from MainPageMultiItemEntity items of three view types: 1 is the
 * service menu with today's date, 2 is the banner carousel and 5 is the news block. The
 * constructor maps each type to its layout, and bindEntry fills whichever layout the holder
 * carries. For types 1 and 5 it creates a nested RecyclerView adapter on each bind. A tap on a
 * service menu item goes through navigateToMenu, which turns the item's menuCategory string into
 * an Intent for the matching screen. News taps open the news list or a detail screen, and all of
 * these use the context taken from the fragment once, in the constructor.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.MainPageMultiItemEntity;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;
import com.belvalin.hospitalsupervision.model.ServiceEntity;
import com.belvalin.hospitalsupervision.ui.activity.AgencyDiseaseDataActivity;
import com.belvalin.hospitalsupervision.ui.activity.AgencyDoctorDataActivity;
import com.belvalin.hospitalsupervision.ui.activity.EntryOrExitHospitalActivity;
import com.belvalin.hospitalsupervision.ui.activity.InspectWardListActivity;
import com.belvalin.hospitalsupervision.ui.activity.KnowledgeCollegeActivity;
import com.belvalin.hospitalsupervision.ui.activity.MatterApprovalActivity;
import com.belvalin.hospitalsupervision.ui.activity.MemberListActivity;
import com.belvalin.hospitalsupervision.ui.activity.NewsConsultActivity;
import com.belvalin.hospitalsupervision.ui.activity.NewsConsultDetailActivity;
import com.belvalin.hospitalsupervision.ui.activity.ProtocolSignManagerActivity;
import com.belvalin.hospitalsupervision.ui.activity.StatisticalYearMonthSelectActivity;
import com.belvalin.hospitalsupervision.ui.activity.TaskListActivity;
import com.belvalin.hospitalsupervision.utils.FormatUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.widget.banner.ImageCycleView;

import java.util.List;

public class MainPageMultiAdapter extends BaseMultiItemQuickAdapter<MainPageMultiItemEntity,BaseViewHolder> {
    private final Context context;
    private final Fragment fragment;
    /**
     * Passed to the carousel on each type-2 bind so the owning fragment receives its image events;
     * it is public, so outside code can read or replace it.
     */
    public ImageCycleView.ImageCycleViewListener imageListener;

    public MainPageMultiAdapter(Fragment fragment, List<MainPageMultiItemEntity> data,ImageCycleView.ImageCycleViewListener imageListener) {
        super(data);
        this.fragment=fragment;
        this.context=this.fragment.getContext();
        this.imageListener=imageListener;
        // Each item's type must be one of these three keys, and the key picks the layout inflated
        // for its row.
        addItemType(1, R.layout.layout_mainpage_myservice);
        addItemType(2, R.layout.layout_mainpage_banner);
        addItemType(5,R.layout.layout_news_consult);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPageMultiItemEntity item) {
        bindEntry(helper,item);
    }



    /**按条目类型绑定首页各区块：1 我的服务，2 轮播图，5 新闻资讯
     */
    protected void bindEntry(BaseViewHolder holder, final MainPageMultiItemEntity entity) {
        // Type 1 holds the date header and a three-column grid of the user's service menus.
        if (holder.getItemViewType()==1){
           TextView tv_day = holder.getView(R.id.tv_day);
            TextView tv_week = holder.getView(R.id.tv_week);
            TextView tv_month_year = holder.getView(R.id.tv_month_year);

            // The date parts come from FormatUtils at bind time, so they reflect the moment the
            // row is bound.
            tv_day.setText(FormatUtils.getDayOfMonth());
            tv_week.setText(FormatUtils.getChineseWeekday());
            tv_month_year.setText(FormatUtils.getMonthYear());
              RecyclerView rv = (RecyclerView) holder.getView(R.id.recycle_myservice);

            // The empty view is inflated against the RecyclerView's parent only to get layout
            // params; passing false keeps it unattached so the adapter can place it itself.
            View emptyView = fragment.getLayoutInflater().inflate(R.layout.layout_myservicemenu_empty,(ViewGroup)rv.getParent(),false);
            // A fresh layout manager and adapter are built on every bind, so the grid always shows
            // the current entity's menu list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            rv.setLayoutManager(layoutManager);
            final MyServiceMenuAdapter serviceAdapter = new MyServiceMenuAdapter(context,R.layout.item_my_service, entity.getMenuData());
              serviceAdapter.setOnItemClickListener(new OnItemClickListener() {
                  @Override
                  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                      final ServiceEntity item=(ServiceEntity) adapter.getItem(position);

                      // getItem returns null for a position outside the data, so such a click is
                      // ignored instead of being passed to navigateToMenu.
                      if(item==null){
                          return;
                      }
                      navigateToMenu(context,item);
                  }
              });
              serviceAdapter.setEmptyView(emptyView);
            rv.setAdapter(serviceAdapter);
        }  else if(holder.getItemViewType()==2){
            // Type 2 gives the carousel its image data and listener, and starts auto scrolling
            // again on every bind.
            ImageCycleView mAdView = (ImageCycleView) holder.getView(R.id.imageCycleView);
            mAdView.setImageResources(entity.getCarouseData(),imageListener);
            mAdView.startAutoScroll();
        }else if(holder.getItemViewType()==5){
              // Type 5: the "more" row opens the full news list, and each list item opens the
              // detail screen.
              LinearLayout lv_more_news= (LinearLayout) holder.getView(R.id.lv_more_news);
              lv_more_news.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Intent intent=new Intent(context, NewsConsultActivity.class);
                      context.startActivity(intent);
                  }
              });
            RecyclerView rv = (RecyclerView) holder.getView(R.id.recycle_news_consult);
            View emptyView = fragment.getLayoutInflater().inflate(R.layout.layout_news_consult_empty,(ViewGroup)rv.getParent(),false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            rv.setLayoutManager(layoutManager);
            final NewsConsultAdapter newsConsultAdapter = new NewsConsultAdapter(context,R.layout.item_news_consult, entity.getNewsData());
            newsConsultAdapter.setEmptyView(emptyView);
            newsConsultAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped item travels to NewsConsultDetailActivity under the extra key
                    // "entity", so the detail screen has to read it back with that same key.
                    NewsConsultEntity newsConsultEntity=(NewsConsultEntity)adapter.getItem(position);
                    Intent detail=new Intent(context,NewsConsultDetailActivity.class);
                    detail.putExtra("entity",newsConsultEntity);
                    context.startActivity(detail);

                }
            });

            rv.setAdapter(newsConsultAdapter);

        }
    }

    /**
     * Chooses the target screen by exact string match on menuCategory. "0", "3", "4", "6", "9",
     * "11", "12" and "13" each open one screen with no extras. "5", "7" and "8" all open
     * TaskListActivity and pass the category as "menuCategory" so that one screen can tell them
     * apart. "10" opens InspectWardListActivity with fromType 2.
     */
    private void navigateToMenu(Context context,ServiceEntity entity){
        try {
            LogUtils.d("menuCategory:" + entity.getMenuCategory());
            Intent intent = new Intent();
            if ("0".equals(entity.getMenuCategory())) {
              intent.setClass(context, EntryOrExitHospitalActivity.class);
            } else if("3".equals(entity.getMenuCategory())){
                 intent.setClass(context,KnowledgeCollegeActivity.class);
            }else if("4".equals(entity.getMenuCategory())){
                intent.setClass(context,StatisticalYearMonthSelectActivity.class);
            } else if ("5".equals(entity.getMenuCategory())) {
                intent.setClass(context,TaskListActivity.class);
                intent.putExtra("menuCategory",entity.getMenuCategory());

            }else if ("6".equals(entity.getMenuCategory())) {
                intent.setClass(context, MatterApprovalActivity.class);
            }else if ("7".equals(entity.getMenuCategory())) {
                intent.setClass(context, TaskListActivity.class);
                intent.putExtra("menuCategory", entity.getMenuCategory());

            }else if ("8".equals(entity.getMenuCategory())) {
                intent.setClass(context, TaskListActivity.class);
                intent.putExtra("menuCategory", entity.getMenuCategory());

            }else if("9".equals(entity.getMenuCategory())){
                intent.setClass(context,MemberListActivity.class);
            } else if ("10".equals(entity.getMenuCategory())) {
              intent.setClass(context, InspectWardListActivity.class);
              intent.putExtra("fromType",2);
            } else if("11".equals(entity.getMenuCategory())){
                intent.setClass(context,AgencyDiseaseDataActivity.class);
            }else if("12".equals(entity.getMenuCategory())){
                intent.setClass(context,AgencyDoctorDataActivity.class);
            }else if("13".equals(entity.getMenuCategory())){
                intent.setClass(context,ProtocolSignManagerActivity.class);
            }
            // A category not matched above leaves the Intent with no target class, so
            // startActivity throws. The catch below, like any other failure in this method, only
            // prints the stack trace instead of letting the exception propagate.
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
