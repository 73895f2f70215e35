/*
 * Shows one shared folder. It reads fatherId and title from the launching intent, shows the title
 * in the title bar, and places a ShareFolderFragment for that folder id in fragment_container. The
 * search icon opens KnowledgeCollegeSearchActivity, and the status bar is set up through
 * ImmersionBar.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.ui.fragment.ShareFolderFragment;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class FolderActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView titleView;
    private String fatherId;
    private String title;
    private FragmentManager fragmentManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_folder;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getStringExtra returns null when the caller omitted the extra; both values are passed on
        // unchanged.
        fatherId = getIntent().getStringExtra("fatherId");
        title = getIntent().getStringExtra("title");

        titleView.setTitle(title);
        fragmentManager = getSupportFragmentManager();
        // The fragment is added only on first creation. If the activity is recreated, the
        // restored fragment is kept.
        if (savedInstanceState == null) {
            ShareFolderFragment fragment = ShareFolderFragment.newInstance(fatherId);
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.img_search)
    public void btnClick(View view) {
        openActivity(KnowledgeCollegeSearchActivity.class);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }
}
