/*
 * Shows one paged, searchable list for picking a release scope at one of three levels, then
 * returns the updated ReleaseScopeEntity to the caller. The intent extra selectType picks the
 * level: 0 lists areas, 1 lists hospitals in the chosen area, and any other value lists
 * departments of the chosen hospital. initViews sets up the list and starts the first load.
 * loadData, onLoadMoreRequested and the search button share the page, totalPages, keyword and
 * showProgress state. A tap on an item writes that choice into the shared entity, clears the
 * deeper choices where needed, sets RESULT_OK with the entity and finishes.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.SelectReleaseScopeAdapter;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.ReleaseScopeEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.utils.KeyboardUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import cn.obdavio.sdk.zallero.widget.ClearEditText;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SelectReleaseScopeNextActivity extends BaseActivity  implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    TitleView title;

    @BindView(R.id.et_search)
    ClearEditText et_search;

    @BindView(R.id.tv_curr_select)
    TextView tv_curr_select;

    @BindView(R.id.btn_search)
    Button btn_search;


    /**
     * Backing list handed to the adapter when it is built; paging replaces or extends its contents
     * through the adapter.
     */
    private final List<ReleaseScopeEntity> dataList = new ArrayList<>();
   private  SelectReleaseScopeAdapter  scopeAdapter ;
   private int selectType;
   private ReleaseScopeEntity scopeEntity;

   private int clickedPosition = -1 ;
   /**
    * Stored index for this level, read from the entity at start and given to the adapter again
    * after every successful load so the earlier choice stays highlighted.
    */
   private int selectedPosition ;

   /**
    * Stays null until the first search, so the first request is sent without a typed keyword.
    */
   private String keyword ;

    /**
     * 1-based page number. A search resets it to 1, a load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int page = 1;
    /**
     * Page count reported by the server for the current query; onLoadMoreRequested compares page
     * against it.
     */
    private int totalPages;
    private final int pageSize = 20;
    private String token;
    /**
     * Starts true so the first load passes true to PageObserver; load-more sets it false and a
     * search sets it back to true.
     */
    private boolean showProgress = true ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_release_scope_next;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        selectType = getIntent().getIntExtra("selectType",0);
        // Every branch of the switch below reads from this entity, so the caller must always
        // supply it.
        scopeEntity = (ReleaseScopeEntity)getIntent().getSerializableExtra("entity");
        token = prefs.getAccessToken();
        // Level 0 shows no header. Level 1 shows the chosen area name, and every other level shows
        // the chosen hospital name, but only when that name is not empty.
        switch(selectType){
            case 0:
                title.setTitle("选择区范围");
                et_search.setHint("请输入区名关键词");
                selectedPosition = scopeEntity.getSelectAreaPosition();
                break;
            case 1:
                title.setTitle("选择医院范围");
                et_search.setHint("请输入医院名称关键词");
                selectedPosition = scopeEntity.getSelectHospitalPotion();
                if(StringUtils.isNotEmpty(scopeEntity.getSelectAreaName())){
                    tv_curr_select.setText(scopeEntity.getSelectAreaName());
                    tv_curr_select.setVisibility(View.VISIBLE);
                }
                break;
            default:
                title.setTitle("选择科室范围");
                et_search.setHint("请输入科室名称关键词");
                selectedPosition = scopeEntity.getSelectDepartmentPosition();
                if(StringUtils.isNotEmpty(scopeEntity.getSelectHospitalName())){
                    tv_curr_select.setText(scopeEntity.getSelectHospitalName());
                    tv_curr_select.setVisibility(View.VISIBLE);
                }
                break;
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        DividerItemDecoration decoration = new DividerItemDecoration.Builder2(this)
                .setDrawable(R.drawable.ic_list_divider)
                .setMarginRes(R.dimen.dp_15,R.dimen.dp_15)//左右内容边距
                .build();
        mRecyclerView.addItemDecoration(decoration);
        scopeAdapter = new SelectReleaseScopeAdapter(selectType,dataList);
        scopeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 clickedPosition = position;
                 scopeAdapter.setSelectedPosition(position);
                 ReleaseScopeEntity entity = (ReleaseScopeEntity)adapter.getItem(position);
                 // Choices cascade: a new area resets the hospital and department to position 0
                 // with their "all" labels, and a new hospital resets only the department.
                 if(selectType == 0){
                     // The match is by name, so tapping the entry whose name is already chosen
                     // keeps the deeper choices, though the result is still returned.
                     if(!scopeEntity.getSelectAreaName().equals(entity.getAreaName())){
                         scopeEntity.setSelectAreaPosition(position);
                         scopeEntity.setSelectAreaName(entity.getAreaName());
                         scopeEntity.setSelectAreaId(entity.getAreaId());
                         //同时清空医院和科室的选择范围
                         scopeEntity.setSelectHospitalPotion(0);
                         scopeEntity.setSelectHospitalName("全部医院");
                         scopeEntity.setSelectDepartmentPosition(0);
                         scopeEntity.setSelectDepartmentId("");
                         scopeEntity.setSelectDepartmentName("全部科室");
                     }

                 }else if(selectType == 1){
                     if(!scopeEntity.getSelectHospitalName().equals(entity.getHospitalName())){
                         scopeEntity.setSelectHospitalPotion(position);
                         scopeEntity.setSelectHospitalName(entity.getHospitalName());
                         scopeEntity.setSelectHospitalId(entity.getHospitalId());

                         //同时清空已经选择科室
                         scopeEntity.setSelectDepartmentPosition(0);
                         scopeEntity.setSelectDepartmentId("");
                         scopeEntity.setSelectDepartmentName("全部科室");
                     }

                 }else{
                     // Department is the deepest level, so it is overwritten with no name check
                     // and nothing below it is reset.
                     scopeEntity.setSelectDepartmentPosition(position);
                     scopeEntity.setSelectDepartmentName(entity.getDepartMentName());
                     scopeEntity.setSelectDepartmentId(entity.getDepartmentId());
                 }

                // The changed entity goes back under the same "entity" key it arrived in, so the
                // caller can read it from the result just as it passed it in.
                Intent intent = new Intent();
                intent.putExtra("entity", scopeEntity);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        // Registers this activity, so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        scopeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(scopeAdapter);
        loadData();
    }

    /**
     * Builds one of three requests from selectType. Hospitals are filtered by the chosen area id
     * and departments by the chosen hospital id, and page and size go as decimal strings; for
     * example, page 2 is sent as "2" and "20". The request is tied to the activity's lifecycle
     * through RxLifecycleHelper.
     */
    @Override
    public void loadData() {
        (selectType == 0
                ? RetrofitManager.getInstance().createService(HospitalApi.class)
                        .getAreaList(token,keyword,page+"",pageSize+"")
                : selectType == 1
                ? RetrofitManager.getInstance().createService(HospitalApi.class)
                        .getHospitalList(token,keyword,scopeEntity.getSelectAreaId(),page+"",pageSize+"")
                : RetrofitManager.getInstance().createService(HospitalApi.class)
                        .getKslList(token,scopeEntity.getSelectHospitalId(),keyword,"",page+"",pageSize+""))
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new PageObserver<List<ReleaseScopeEntity>>(this, showProgress) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // If a later page fails, page is rolled back so the next load-more asks
                        // for the same page again; for example, a failure on page 3 sets page to
                        // 2, and the retry fetches 3.
                        if (page > 1) {
                            page--;
                            scopeAdapter.loadMoreFail();
                        } else {
                            // If the first page fails, the list is emptied and the server's error
                            // message is shown as a toast.
                            scopeAdapter.setNewData(null);
                            ToastUtils.show(context,e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse response) {
                        if (response == null) {
                            return;
                        }

                        // The page count comes back as a string and is parsed as an integer each
                        // time.
                        totalPages = Integer.parseInt(response.getPageCount());
                        scopeAdapter.setSelectedPosition(selectedPosition);
                        // Page 1 replaces the list, which is how a new search drops old results.
                        // If the first page does not fill the screen, load-more is turned off.
                        if (page == 1) {
                            scopeAdapter.setNewData((List) response.getData());
                            scopeAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            scopeAdapter.addData((List) response.getData());
                            scopeAdapter.loadMoreComplete();
                        }

                    }
                });
    }

    @OnClick({R.id.et_search,R.id.btn_search})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                //去搜索
                et_search.setBackgroundResource(R.drawable.edittext_search_bg);
                btn_search.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(SelectReleaseScopeNextActivity.this, et_search);
                break;
            case R.id.btn_search:
                //开始搜索
                showProgress = true ;
                keyword = et_search.getText().toString();
                page = 1;
                loadData();
                break;
        }
    }
    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }
    /**
     * Pads the status bar area using the layout's top_view.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }


    /**
     * Turns off the progress display for paging. If totalPages is 3 and page is 3, paging ends; if
     * page is 2, page becomes 3 and that page is fetched.
     */
    @Override
    public void onLoadMoreRequested() {
        showProgress = false;
        if (page >= totalPages) {
            scopeAdapter.loadMoreEnd();
        } else {
            page++;
            loadData();
        }
    }
}
