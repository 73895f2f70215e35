/*
 * Lists articles fetched once from getArticleList and opens a detail screen for the one tapped.
 * initViews builds the adapter around an initially empty list, attaches the click handler, then
 * calls loadConsults, whose result replaces all rows in one step. There is no paging, reload or
 * event bus here, and a failed request only shows a toast with the error message.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.NewsConsultAdapter;
import com.belvalin.hospitalsupervision.model.NewsConsultEntity;
import com.belvalin.hospitalsupervision.model.data.NewsConsultData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsConsultActivity extends BaseActivity {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private final List<NewsConsultEntity> consultList = new ArrayList<>();

    private NewsConsultAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_consult;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        // Each article row uses the item_news_consult2 layout.
        adapter = new NewsConsultAdapter(this, R.layout.item_news_consult2, consultList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsConsultEntity entity = ((NewsConsultEntity) adapter.getItem(position));
                // The tapped entity travels under the "entity" key, the same key
                // NewsConsultDetailActivity reads back.
                Intent intent = new Intent(context, NewsConsultDetailActivity.class);
                intent.putExtra("entity", entity);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);

        loadConsults();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    /** 重写,实现沉浸式状态栏 */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }

    private void loadConsults() {
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .getArticleList()
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<NewsConsultData>(this, "") {
                    @Override
                    public void onSuccess(NewsConsultData result) {
                        // A null result leaves the list as it was; otherwise result.getList()
                        // replaces every row.
                        if(result == null){
                            return;
                        }

                        adapter.setNewData(result.getList());
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // Rows already shown stay in place; the user only sees the error text in a
                        // toast.
                        ToastUtils.show(context, throwable.getErrorMsg());
                    }
                });
    }

}
