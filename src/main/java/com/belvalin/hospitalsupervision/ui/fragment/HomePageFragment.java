package com.belvalin.hospitalsupervision.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.MainPageMultiAdapter;
import com.belvalin.hospitalsupervision.model.BannerEntity;
import com.belvalin.hospitalsupervision.model.MainPageMultiItemEntity;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.model.ServiceEntity;
import com.belvalin.hospitalsupervision.model.data.NewsConsultData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.activity.NewsCenterActivity;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.banner.ImageCycleView;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 工作 tab: banner, the user's service menu and the news list, with the unread message count on
 * the message icon.
 */
public class HomePageFragment extends BaseFragment2 {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_message_num)
    TextView tv_message_num;

    private MainPageMultiAdapter adapter;
    private final List<MainPageMultiItemEntity> items = new ArrayList<>();
    private final MainPageMultiItemEntity bannerItem = new MainPageMultiItemEntity(MainPageMultiItemEntity.TYPE_BANNER);
    private final MainPageMultiItemEntity serviceItem = new MainPageMultiItemEntity(MainPageMultiItemEntity.TYPE_SERVICE);
    private final MainPageMultiItemEntity newsItem = new MainPageMultiItemEntity(MainPageMultiItemEntity.TYPE_NEWS);
    private Disposable disposable;

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        // The main screen lays out under the status bar; the tab's top makes room for it, as ContactsFragment's head does.
        ImmersionBar.setTitleBar(mActivity, getView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        items.add(bannerItem);
        items.add(serviceItem);
        items.add(newsItem);
        adapter = new MainPageMultiAdapter(this, items, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void loadImage(String url, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void onItemClick(int position, View imageView) {
            }
        });
        mRecyclerView.setAdapter(adapter);

        loadBanners();
        loadServices();
        loadNews();
        loadMessageNum();
        // 10016: a message was read or pushed, so the unread count changed.
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class, event -> {
            if (event.getCode() == 10016) {
                loadMessageNum();
            }
        }, Throwable::printStackTrace);
    }

    private String token() {
        return CacheManager2.getInstance(context).getAccessToken();
    }

    private void loadBanners() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getCarouselImg()
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<BannerEntity>>(activity) {
                    @Override
                    public void onSuccess(List<BannerEntity> data) {
                        bannerItem.setCarouseData(data);
                        adapter.notifyItemChanged(items.indexOf(bannerItem));
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                    }
                });
    }

    private void loadServices() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getServiceList(token(), CacheManager2.getInstance(context).getUserRole())
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<ServiceEntity>>(activity) {
                    @Override
                    public void onSuccess(List<ServiceEntity> data) {
                        serviceItem.setMenuData(data);
                        adapter.notifyItemChanged(items.indexOf(serviceItem));
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(context, e.getErrorMsg());
                    }
                });
    }

    private void loadNews() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getArticleList()
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<NewsConsultData>(activity) {
                    @Override
                    public void onSuccess(NewsConsultData data) {
                        if (data == null) {
                            return;
                        }
                        newsItem.setNewsData(data.getList());
                        adapter.notifyItemChanged(items.indexOf(newsItem));
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                    }
                });
    }

    /**
     * Counts above 99 show as "99+"; 0 hides the badge.
     */
    private void loadMessageNum() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .queryMessageNum(token())
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<NewsEntity>(activity) {
                    @Override
                    public void onSuccess(NewsEntity data) {
                        int num = data == null ? 0 : data.getNum();
                        tv_message_num.setText(num > 99 ? "99+" : num + "");
                        tv_message_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                    }
                });
    }

    /**
     * MainActivity takes the result (30027): a notice message opens the notice tab.
     */
    @OnClick(R.id.img_message)
    public void btnClick(View view) {
        activity.startActivityForResult(new Intent(context, NewsCenterActivity.class), 30027);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(disposable);
        }
    }
}
