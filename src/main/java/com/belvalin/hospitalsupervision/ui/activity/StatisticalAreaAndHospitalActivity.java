/*
 * Lists summary rows per area for a chosen year and month, with an expandable header that holds
 * two hospital lists, and from there opens a hospital's detail statistics or a hospital search.
 * initViews reads year and month, sets up the area list and its adapter, then requests the
 * summary. The success callback fills the area list and both hospital lists and only then builds
 * the header, which needs areaAdapter to exist already. Tapping an area row flips its open flag;
 * tapping a hospital starts StatisticalAnalysisActivity with the extras that screen reads.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.StatisticalAreaAdapter;
import com.belvalin.hospitalsupervision.adapter.StatisticalHospitalAdapter;
import com.belvalin.hospitalsupervision.model.AreaEntity;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.model.data.AreaAndHospitalData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StatisticalAreaAndHospitalActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private final List<AreaEntity> areaList = new ArrayList<>();
    private StatisticalAreaAdapter areaAdapter;
    private String year;
    private String month;

    private View headerView;
    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;
    private final List<HospitalEntity> topHospitals = new ArrayList<>();
    private final List<HospitalEntity> bottomHospitals = new ArrayList<>();
    private StatisticalHospitalAdapter topAdapter;
    private StatisticalHospitalAdapter bottomAdapter;
    /**
     * Flipped by each tap on the header's open/close row; true shows the hospital info block and
     * the down arrow.
     */
    private boolean headerExpanded=false;

    /**
     * Inflates the header without a parent and gives each inner list its own divider with the same
     * margins and a divider after the last row. The two adapters differ only in their backing list
     * and in the final argument, 0 or 1. Called from the success callback after both hospital
     * lists are filled.
     */
    private void setupHeader() {
        headerView = View.inflate(this,R.layout.layout_statistical_area_header,null);

        topRecycler=headerView.findViewById(R.id.recycle_top);
        bottomRecycler=headerView.findViewById(R.id.recycle_bottom);

        topRecycler.setLayoutManager(new LinearLayoutManager(context));
        bottomRecycler.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration topDecoration=new DividerItemDecoration.Builder2(context)
                .drawable(R.drawable.ic_list_divider)
                .marginResId(R.dimen.dp_37,R.dimen.dp_15)
                .showLastDivider().build();
        DividerItemDecoration bottomDecoration=new DividerItemDecoration.Builder2(context)
                .drawable(R.drawable.ic_list_divider)
                .marginResId(R.dimen.dp_37,R.dimen.dp_15)
                .showLastDivider().build();
        topRecycler.addItemDecoration(topDecoration);
        bottomRecycler.addItemDecoration(bottomDecoration);

        topAdapter = new StatisticalHospitalAdapter(context, R.layout.item_statistical_hospital, topHospitals,0);
        bottomAdapter = new StatisticalHospitalAdapter(context, R.layout.item_statistical_hospital, bottomHospitals,1);

        // Passes year, month, hospital id and name under the keys that StatisticalAnalysisActivity
        // reads in initViews.
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalEntity item = (HospitalEntity) adapter.getItem(position);
                Intent intent = new Intent(context, StatisticalAnalysisActivity.class);
                intent.putExtra("currSelectYear", year);
                intent.putExtra("currSelectMonth", month);
                intent.putExtra("id", item.getHospitalId());
                intent.putExtra("name", item.getHospitalName());
                startActivity(intent);
            }
        });
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalEntity item = (HospitalEntity) adapter.getItem(position);
                Intent intent = new Intent(context, StatisticalAnalysisActivity.class);
                intent.putExtra("currSelectYear", year);
                intent.putExtra("currSelectMonth", month);
                intent.putExtra("id", item.getHospitalId());
                intent.putExtra("name", item.getHospitalName());
                startActivity(intent);
            }
        });

        topRecycler.setAdapter(topAdapter);
        bottomRecycler.setAdapter(bottomAdapter);

        LinearLayout layout =headerView.findViewById(R.id.lv_open_or_close);
        LinearLayout hospitalInfo=headerView.findViewById(R.id.lv_hosptial_info);
        ImageView arrowImage=headerView.findViewById(R.id.img_arrow);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Starting from false, the first tap shows the hospital info with the down arrow, and
             // the next tap hides it and restores the right arrow.
             headerExpanded=!headerExpanded;
             hospitalInfo.setVisibility(headerExpanded? View.VISIBLE:View.GONE);
             arrowImage.setImageResource(headerExpanded? R.drawable.arrow_down:R.drawable.arrow_right);

            }
        });

        // Adding the header to the area adapter makes it scroll as the first row above the area
        // rows.
        areaAdapter.addHeaderView(headerView);

    }




    /**
     * Requests the summary with the access token, year and month. On success, the results are
     * appended to the existing lists before the header is built.
     */
    private void loadAreaAndHospitals() {

        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getYbjDataSummary(prefs.getAccessToken(),year,month)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<AreaAndHospitalData>(this,"") {
                    @Override
                    public void onSuccess(AreaAndHospitalData data) {
                        areaList.addAll(data.getFgfjList());

                        topHospitals.addAll(data.getCityList().getTopList());
                        bottomHospitals.addAll(data.getCityList().getBackList());

                        setupHeader();
                        // Hands areaList, already filled above, back to the adapter so that the
                        // rows are redrawn under the new header.
                        areaAdapter.setNewData(areaList);

                    }

                    // On failure the screen stays as it was, with the lists still empty.
                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {

                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_area_and_hospital;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Year and month are forwarded as strings to the request, to the area adapter and to every
        // screen launched from here.
        year = getIntent().getStringExtra("currSelectYear");
        month = getIntent().getStringExtra("currSelectMonth");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration divider =new DividerItemDecoration.Builder2(this)
                .drawable(R.drawable.ic_list_divider)
                .marginResId(R.dimen.dp_15,R.dimen.dp_15)
                .showLastDivider().build();
        mRecyclerView.addItemDecoration(divider);

        areaAdapter = new StatisticalAreaAdapter(this, R.layout.item_statistic_area, areaList, year, month);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AreaEntity item = (AreaEntity) adapter.getItem(position);
                // A value of 0 becomes 1 and any other value becomes 0, so a row always toggles
                // back to 0 on its next tap.
                item.setIsOpen(item.getIsOpen() == 0 ? 1 : 0);
                // Redraws every row, not just the tapped one.
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(areaAdapter);

        loadAreaAndHospitals();
    }

    /**
     * Opens the hospital search, passing only year and month.
     */
    @OnClick(R.id.et_hospital_search)
    public void btnClick(View view) {
        Intent intent=new Intent(context,StatisticalHospitalSearchActivity.class);
        intent.putExtra("currSelectYear",year);
        intent.putExtra("currSelectMonth",month);
        startActivity(intent);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar(){
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

}
