/*
 * Shows one image in a zoomable PhotoView. Glide loads it from the file URL of the LFile passed in
 * the Intent's "file" extra, and the status bar is set up against top_view.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.LFile;

public class PreviewImageActivity extends BaseActivity {

    @BindView(R.id.iv_photo)
    PhotoView mPhotoView;

    private LFile file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        file = (LFile) getIntent().getSerializableExtra("file");
        // Without the extra nothing is loaded, and the PhotoView stays empty.
        if (file != null) {
            Glide.with(this).load(file.getFile_url()).into(mPhotoView);
        }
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
