/*
 * Shows a paged, searchable list of hospitals for one area and opens a department contact list
 * when a hospital is tapped. newInstance packs the area and search type into arguments, initView
 * reads them, sets up the list and issues the first request. loadHospitals is the single request
 * path used by the first load, by the search button and by load-more, and it always asks for the
 * page held in the shared page field. onLoadMoreRequested advances that field before loading, and
 * the failure callback steps it back, so page always names the last page actually shown.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.SelectHospitalAdapter;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.ui.activity.DepartMentContactsListActivity;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.CustomLoadMoreView;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class ContactsHospitalFragment extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_curr_selected)
    TextView tv_curr_selected;

    @BindView(R.id.et_hospital_search)
    EditText et_hospital_search;

    @BindView(R.id.btn_search)
    Button btn_search;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * These three values come only from the arguments written by newInstance; type stays 0 when it
     * is absent.
     */
    private  String areaId;
    private  String areaName;
    private  int type;

    /**
     * Initial backing list handed to the adapter; later results reach the adapter through
     * setNewData and addData rather than through this field.
     */
    private final  List<HospitalEntity> hospitals = new ArrayList<>();
    private SelectHospitalAdapter hospitalAdapter;

    /**
     * Null until the search button is first pressed, and sent as-is with every request, including
     * load-more, so paging stays within the current search.
     */
    private String searchKeyword;
    /**
     * One-based page number; pageCount is taken from the last successful response and is 0 before
     * the first one arrives.
     */
    private int page = 1;
    private final int pageSize = 20;
    private int pageCount;

    /**
     * The keys written here must match the ones read back in initView.
     */
    public static ContactsHospitalFragment newInstance(String areaId,String areaName,int searchType) {
        ContactsHospitalFragment fragment = new ContactsHospitalFragment();
        Bundle args = new Bundle();
        args.putString("areaId", areaId);
        args.putString("areaName", areaName);
        args.putInt("type", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_hospital;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            areaId = getArguments().getString("areaId");
            areaName = getArguments().getString("areaName");
            type = getArguments().getInt("type",0);
        }

        // Only type 1 changes the tip label; any other value keeps the layout's default text.
        if(type==1){
            tv_tip.setText("所选分局");
        }

        tv_curr_selected.setText(areaName);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        DividerItemDecoration decoration =
                new DividerItemDecoration.Builder2(getActivity())
                .drawable(R.drawable.contact_divider)
                .showLastDivider()
                .build();
        mRecyclerView.addItemDecoration(decoration);

        hospitalAdapter = new SelectHospitalAdapter(getActivity(), R.layout.item_select_hospital2, 4, hospitals);
        // Opens the department contact list for the tapped hospital, passing its id and name and a
        // fixed type of 1.
        hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalEntity entity = (HospitalEntity) adapter.getItem(position);
                Intent intent = new Intent(activity, DepartMentContactsListActivity.class);
                intent.putExtra("id",entity.getHospitalId());
                intent.putExtra("hospitalName",entity.getHospitalName());
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        // Registers this fragment as the load-more callback, so scrolling to the end calls
        // onLoadMoreRequested.
        hospitalAdapter.setOnLoadMoreListener(this, mRecyclerView);
        hospitalAdapter.setLoadMoreView(new CustomLoadMoreView());

        mRecyclerView.setAdapter(hospitalAdapter);

        loadHospitals();
    }

    @OnClick({R.id.et_hospital_search, R.id.btn_search})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.et_hospital_search:
                et_hospital_search.setBackgroundResource(R.drawable.edittext_search_bg2);
                btn_search.setVisibility(View.VISIBLE);
                // Tapping the search field switches it to the active style, reveals the search
                // button and opens the keyboard.
                KeyboardUtils.showKeyboard(activity, et_hospital_search);
                break;
            case R.id.btn_search:
                // Resetting page to 1 makes onSuccess replace the list instead of appending to it.
                searchKeyword = et_hospital_search.getText().toString();
                page = 1;
                loadHospitals();
                break;
        }
    }

    private void loadHospitals() {

        // Page and page size are sent as strings; the request is tied to the activity's lifecycle
        // through RxLifecycleHelper.
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryHospitalList(CacheManager2.getInstance(context).getAccessToken(), searchKeyword, areaId,"1",page+"", pageSize+"")
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new PageObserver<List<HospitalEntity>>(context, "") {

                    @Override
                    public void onFailure(ResponeThrowable exp) {
                        ToastUtils.show(activity, exp.getErrorMsg());
                        // A failed later page is rolled back so the next load-more retries it: if
                        // page 3 fails, page returns to 2 and the adapter shows its retry state. A
                        // failed first page clears the list.
                        if (page > 1) {
                            page--;
                            hospitalAdapter.loadMoreFail();
                        } else {
                            hospitalAdapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null) return;
                        // The page count arrives as a string; Integer.parseInt throws on a
                        // non-numeric value.
                        pageCount = Integer.parseInt(response.getPageCount());
                        if (page == 1) {
                            hospitalAdapter.setNewData((List) response.getData());
                            // With only a short first page, load-more is switched off so the
                            // footer does not fire a request for a page that cannot exist.
                            hospitalAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            hospitalAdapter.addData((List) response.getData());
                            hospitalAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageCount 3, requests stop once page reaches 3; before any successful response
        // pageCount is 0, so load-more ends at once.
        if (page >= pageCount) {
            hospitalAdapter.loadMoreEnd();
            return;
        }
        page++;
        loadHospitals();
    }

}
