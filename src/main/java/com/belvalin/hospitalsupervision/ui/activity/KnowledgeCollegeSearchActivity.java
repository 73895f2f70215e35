/*
 * Searches files by name and keeps a history of past searches. Entered text or a tapped history
 * tag goes to searchFiles, which requests the first page of matches. On success it fills the
 * shared fileList shown by folderAdapter and records the term through saveSearchHistory.
 * searchHistory is the list behind the tag flow layout and is mirrored into preferences under
 * "search_file" as comma-joined text. Each result row opens a folder or a preview, or, through its
 * buttons, toggles selection, starts a permission-gated download with a progress notification, or
 * flips the collected state on the server.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.FolderAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.LFile;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.ItemDividerDecoration;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;
import com.belvalin.hospitalsupervision.widget.flowlayout.FlowLayout;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagAdapter;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识学院搜索页面
 */
public class KnowledgeCollegeSearchActivity extends BaseActivity {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_file_search)
    EditText et_file_search;
    private FolderAdapter folderAdapter;
    /**
     * Backs the tag flow layout through tagAdapter; changes made after initViews are followed by
     * tagAdapter.notifyDataChanged so the tags redraw.
     */
    private final List<String> searchHistory = new ArrayList<>();
    private TagAdapter tagAdapter;
    /**
     * The same list object is given to folderAdapter and later to setNewData, so searchFiles
     * refills it in place instead of replacing it.
     */
    private final List<LFile> fileList = new ArrayList<>();
    private final int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Passed to every download listener; it keeps the notification item created for each running
     * task.
     */
    private final FileDownloadNotificationHelper<DownloadNotifier> progressMap = new FileDownloadNotificationHelper<>();
    private final boolean enabled = true;

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view)
                .init();
    }

    /**
     * RxPermissions emits one Boolean that is true only when both storage permissions are granted.
     * downloadFile decides based on that value, and an error in the stream goes to
     * onDownloadError.
     */
    private void requestDownload(final LFile file) {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> KnowledgeCollegeSearchActivity.this
                        .downloadFile(file, granted), throwable -> KnowledgeCollegeSearchActivity.this.onDownloadError(throwable));
    }

    /**
     * Sends type "2", the file id and flag as text to addRecordFile. Callers pass 1 when the file
     * is currently collected (isCollected 2) and 0 otherwise.
     */
    private void collectFile(final LFile file, final int flag, final int position) {
        Map collect = new HashMap<>();
        collect.put("type", "2");
        collect.put("fileId", file.getId());
        collect.put("flag", flag + "");
        RetrofitManager.getInstance().createService(HospitalApi.class).addRecordFile(
                this.prefs.getAccessToken(), collect).compose(
                RxLifecycleHelper.bindActivity(this)).subscribe(new ResultObserver(this, "处理中") {
            @Override
            public void onFailure(ResponeThrowable e) {
                ToastUtils.show(context, e.getErrorMsg());
            }

            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtils.show(context, "操作成功");
                // Flips the local state to match the request: flag 0 gives isCollected 2, and flag
                // 1 gives 0. For example, a file with isCollected 2 sends flag 1, ends at 0, and
                // its row at position is redrawn.
                file.setIsCollected(flag == 0 ? 2 : 0);
                folderAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * When permission was refused, only a toast is shown. Otherwise it creates a FileDownloader
     * task for the file URL, saving to the path from FileUtils.getShareFilePath, and starts it.
     * The notification listener reports progress, while the overrides below handle failure,
     * completion and the notification item.
     */
    private void downloadFile(final LFile file, Boolean granted) throws Exception {
        if (granted) {
            LogUtils.d("文件下载地址：" + file.getFile_url());
            ToastUtils.show(context, "正在下载，您可以在任务栏查看下载进度");
            String path = FileUtils.getShareFilePath(file);
            // 设置下载回调
            FileDownloader.getImpl().create(file.getFile_url()).setPath(path).setListener(new FileDownloadNotificationListener(progressMap) {
                @Override
                protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    // 删除下载失败的文件
                    File file = new File(task.getTargetFilePath());
                    // Inside error, file is a local File for the task's target path, shadowing the
                    // LFile parameter of the same name. A partial download left at that path is
                    // deleted.
                    if (file.exists()) {
                        file.delete();
                    }
                    // 网络异常
                    if (e instanceof SocketException || e instanceof UnknownHostException) {
                        // Socket and unknown-host failures get the network message. The branches
                        // below cover timeouts and full storage, and any other failure gets the
                        // generic message.
                        ToastUtils.show(context, "网络连接异常，请稍后下载");
                    } else if (e instanceof SocketTimeoutException) {
                        ToastUtils.show(context, "连接超时，请稍后再试");
                    } else if (e instanceof FileDownloadOutOfSpaceException) {
                        ToastUtils.show(context, "手机存储空间不足，请先清理后在下载");
                    } else {
                        ToastUtils.show(context, "下载发生异常，请稍后再试");
                    }
                }

                @Override
                protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    super.completed(task);
                    LogUtils.d("下载成功，存储地址为：" + task.getTargetFilePath());
                    ToastUtils.show(context, "下载成功，存储地址为：" + task.getTargetFilePath());
                }

                @Override
                protected com.liulishuo.filedownloader.notification.BaseNotificationItem create(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    // Here file is the LFile parameter again, so the notification shows its name
                    // and is keyed by the task id.
                    return new DownloadNotifier(task.getId(), file.getName(), "下载中,请稍等");
                }
            }).start();
        } else {
            ToastUtils.show(context, "下载失败，请先确认已开启文件存储权限");
        }
    }

    /**
     * The request always asks for the first page of 20 items with type "0". Only a successful
     * response records content into the history, so failed searches are not remembered.
     */
    private void searchFiles(String content) {
        mRecyclerView.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<>();
        param.put("type", "0");
        param.put("name", content);
        param.put("pageIndex", "1");
        param.put("pageSize", "20");
        RetrofitManager.getInstance().createService(HospitalApi.class).getRecordFileLists(
                this.prefs.getAccessToken(), param)
                .compose(
                        RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<LFile>>(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        // Clears the displayed results before passing the error to showError
                        // together with the list and adapter.
                        folderAdapter.setNewData(null);
                        showError(mRecyclerView, folderAdapter, e);
                    }

                    @Override
                    public void onSuccess(List<LFile> data) {
                        //将本次搜索的key保存至本地
                        saveSearchHistory(content);
                        fileList.clear();
                        fileList.addAll(data);
                        folderAdapter.setNewData(fileList);
                    }
                });
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(context, "下载失败");
    }

    /**
     * Moves searchString to the front of the stored history, keeping at most 15 entries, then
     * rewrites the preference and refreshes the tags; empty input is ignored. Example: stored
     * "a,b,c," with search "b" gives [a,b,c], then [a,c] after removing b, then [b,a,c], saved as
     * "b,a,c,". The trailing comma does no harm because split drops trailing empty strings.
     */
    private void saveSearchHistory(String searchString) {
        if (TextUtils.isEmpty(searchString)) {
            return;
        }
        final String searchKey = "search_file";
        final String historySearchKey = prefs.getRawString(searchKey);
        String history = "";
        if (StringUtils.isNotEmpty(historySearchKey) && historySearchKey.split(",") != null &&
                historySearchKey.split(",").length > 0) {
            String[] array1 = historySearchKey.split(",");
            // The list is rebuilt from the stored text, so entries already loaded by
            // openLockPattern are not added twice.
            searchHistory.clear();
            searchHistory.addAll(Arrays.asList(array1));
            // 已存在的记录移到最前
            for (int i = 0; i < searchHistory.size(); i++) {
                String item = searchHistory.get(i);
                if (searchString.equals(item)) {
                    searchHistory.remove(i);
                    break;
                }
            }
            searchHistory.add(0, searchString);
            // When the new term pushes the list past 15, the last and oldest entry is dropped.
            if (searchHistory.size() > 15) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < searchHistory.size(); i++) {
                buffer.append(searchHistory.get(i) + ",");
            }
            history = buffer.toString();
        } else {
            // With no stored history, the term is appended and saved on its own; for example, "x"
            // is stored as "x,".
            searchHistory.add(searchString);
            history += searchString + ",";
        }
        prefs.putValue(searchKey, (Object) history);
        tagAdapter.notifyDataChanged();
    }

    /**
     * Loads the saved history into searchHistory once at startup. It runs before tagAdapter is
     * built on the same list, so the first layout already shows the tags without a notify.
     */
    private void openLockPattern() {
        final String searchKey = "search_file";
        final String historySearchKey = prefs.getRawString(searchKey);
        if (StringUtils.isNotEmpty(historySearchKey) && historySearchKey.split(",") != null &&
                historySearchKey.split(",").length > 0) {
            String[] array1 = historySearchKey.split(",");
            searchHistory.addAll(Arrays.asList(array1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_college_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        openLockPattern();
        // Tapping a tag copies its term into the search box, places the cursor at the end and
        // searches at once.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                et_file_search.setText(searchHistory.get(position));
                if (StringUtils.isNotEmpty(searchHistory.get(position))) {
                    et_file_search.setSelection(searchHistory.get(position).length());
                }
                searchFiles(et_file_search.getText().toString());
                return true;
            }
        });
        final LayoutInflater inflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false, so the tag view is only returned here, with layout params
                // resolved against mFlowLayout.
                TextView tv = (TextView) inflater.inflate(R.layout.item_history_search_tag,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        final ItemDividerDecoration divider = new ItemDividerDecoration.DividerBuilder(this)
                .setDrawableResource(R.drawable.ic_list_divider)
                .setSizeResource(R.dimen.dp_15, R.dimen.dp_15)
                .build();
        mRecyclerView.addItemDecoration(divider);
        folderAdapter = new FolderAdapter(this, fileList);
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Intent intent = new Intent();
                final LFile file = (LFile) adapter.getItem(position);
                // kc_type 0 opens FolderActivity with the id as fatherId and the name as title.
                // Any other kind is routed by file_type: 1 to the image preview, 3 or 4 to the
                // media preview, and everything else to the file preview, each receiving the LFile
                // as the "file" extra.
                if (file.getKc_type() == 0) {
                    intent.setClass(context, FolderActivity.class);
                    intent.putExtra("fatherId", file.getId());
                    intent.putExtra("title", file.getName());
                } else {
                    if (file.getFile_type() == 1) {// 图片
                        intent.setClass(context, PreviewImageActivity.class);
                    } else if (file.getFile_type() == 3 || file.getFile_type() == 4) {
                        intent.setClass(context, PreviewMediaActivity.class);
                    } else {
                        intent.setClass(context, PreviewFileActivity.class);
                    }
                    intent.putExtra("file", file);
                }
                startActivity(intent);
            }
        });
        folderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final LFile file = (LFile) folderAdapter.getItem(position);
                switch (view.getId()) {
                    // The more button opens a folder just as a row click does, but for a file it
                    // toggles the row's selected position in the adapter instead.
                    case R.id.rl_more:
                        if (file.getKc_type() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, FolderActivity.class);
                            intent.putExtra("fatherId", file.getId());
                            intent.putExtra("title", file.getName());
                            startActivity(intent);
                        } else {
                            folderAdapter.toggleSelectedPosition(position);
                        }
                        break;
                    case R.id.lv_file_download:
                        if (file == null) return;
                        // A download needs a URL; an empty one only shows a toast.
                        if (StringUtils.isNotEmpty(file.getFile_url())) {
                            requestDownload(file);
                        } else {
                            ToastUtils.show(context, "下载地址为空");
                        }
                        break;
                    case R.id.lv_file_collect:
                        // A currently collected file (isCollected 2) sends flag 1, and any other
                        // value sends 0; collectFile then flips the state.
                        collectFile(file, file.getIsCollected() == 2 ? 1 : 0, position);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(folderAdapter);
    }

    /**
     * Repeats the search with the current box text, without the emptiness check that btnClick
     * applies.
     */
    @Override
    public void reload() {
        searchFiles(et_file_search.getText().toString());
    }

    @OnClick({R.id.btn_search, R.id.tv_clear_cache_searchContent})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                String strSearchConent = et_file_search.getText().toString();
                // Empty input only shows a prompt, and no request is made.
                if (StringUtils.isEmpty(strSearchConent)) {
                    ToastUtils.show(context, "请输入搜索内容");
                } else {
                    searchFiles(strSearchConent);
                }
                break;
            case R.id.tv_clear_cache_searchContent:
                // Writes an empty string under "search_file", the key that saveSearchHistory and
                // openLockPattern use, so the history stays cleared after a restart.
                prefs.putValue("search_file", (Object) "");
                searchHistory.clear();
                tagAdapter.notifyDataChanged();
                break;
        }
    }
}
