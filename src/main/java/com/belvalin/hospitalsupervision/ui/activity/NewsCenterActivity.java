/*
 * Shows a paged list of messages from queryMsgList and lets the user open one. initViews builds
 * the adapter with item-click and load-more callbacks, requests the first page and subscribes to
 * the event bus. loadNews, onLoadMoreRequested, reload and the bus handler all share pageIndex and
 * pageCount, moving or resetting pageIndex before each fetch. A first-page result replaces the
 * adapter data and later pages are appended, while a failed later page rolls pageIndex back so the
 * same page is asked for again.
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
import com.belvalin.hospitalsupervision.adapter.NewsCenterAdapter;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.PageObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.NewsIntentUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewsCenterActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * Initially empty list handed to the adapter; later pages reach the screen through the
     * adapter's setNewData and addData.
     */
    private final List<NewsEntity> newsList = new ArrayList<>();

    private NewsCenterAdapter adapter;

    /**
     * pageSize is sent as a string with each request; pageCount is the total page count from the
     * last successful response; pageIndex is the 1-based page being requested or last loaded.
     */
    private final int pageSize = 20;
    private int pageCount;
    private int pageIndex = 1;

    /**
     * Created at the end of initViews and disposed in onDestroy.
     */
    private Disposable busSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_center;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        adapter = new NewsCenterAdapter(this, R.layout.item_news_center, newsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsEntity entity = ((NewsEntity) adapter.getItem(position));
                // A message of type 2 is not opened here: it goes back to the calling screen as
                // the "news_entity" result extra and this screen closes. Any other type opens the
                // intent NewsIntentUtils builds, and nothing happens when that is null.
                if (entity.getMsgType() == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("news_entity", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = NewsIntentUtils.getNewsIntent(context, entity);
                    if(intent == null){
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
        // Reaching the end of the list calls onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        loadNews();

        // Events go to handleBusEvent; errors on the subscription are only printed.
        busSubscription = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> handleBusEvent(event), error -> handleError(error));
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

    @Override
    public void reload() {
        // Resetting to page 1 makes loadNews show the loading view and replace the list rather
        // than append to it.
        pageIndex = 1;
        loadNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(busSubscription);
        }
    }

    private void loadNews() {
        // The loading view is shown only for the first page; later pages use the adapter's
        // load-more footer instead.
        if(pageIndex == 1){
            showLoading(mRecyclerView, adapter);
        }
        RetrofitManager.getInstance()
                .createService(HospitalApi.class)
                .queryMsgList(prefs.getAccessToken(), pageIndex+"", pageSize+"")
                .compose(RxLifecycleHelper.<PageResponse<List<NewsEntity>>>bindActivity(this))
                .subscribe(new PageObserver<List<NewsEntity>>(this) {
                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // A failed later page undoes the increment from onLoadMoreRequested, so
                        // the next load-more retries it; for example, failing on page 3 leaves
                        // pageIndex at 2. A failed first page clears the list and shows the error
                        // view.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.setNewData(null);
                            showError(mRecyclerView, adapter, throwable);
                        }
                    }

                    @Override
                    public void onSuccess(PageResponse<List<NewsEntity>> result) {
                        if(result == null){
                            return;
                        }

                        // The total page count arrives as a string and is refreshed on every
                        // success; onLoadMoreRequested compares pageIndex with it.
                        pageCount = Integer.parseInt(result.getPageCount());

                        if (pageIndex == 1) {
                            adapter.setNewData(result.getData());
                            // After a first page, load-more is switched off when the rows do not
                            // fill the screen.
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData(result.getData());
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }


    private void handleBusEvent(BusEvent event) throws Exception {
        // An event with code 10016 reloads from the first page; events with any other code are
        // ignored.
        if (event.getCode() == 10016) {
            pageIndex = 1;
            loadNews();
        }
    }

    private static void handleError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageCount 5, successive requests move pageIndex to 2, 3, 4 and 5; once pageIndex
        // reaches 5 the adapter is told there is no more data and no fetch is made. pageCount is 0
        // until the first success, so a load-more before then ends at once.
        if (pageIndex >= pageCount) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            loadNews();
        }
    }

}
