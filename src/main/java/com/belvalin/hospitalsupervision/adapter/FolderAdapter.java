/*
 * Binds file rows that show a name, an icon loaded by Glide, a collect state and three tappable
 * areas reported through child click listeners. At most one row is expanded.
 * toggleSelectedPosition stores its index and redraws, and convert shows the "more" section only
 * on that row and only for items whose kc_type is not 0. Each position gets its own view type.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.LFile;

import java.util.List;

public class FolderAdapter extends BaseQuickAdapter<LFile, BaseViewHolder> {

    private final Context context;
    /**
     * -1 means no row is expanded.
     */
    private int selectedPosition = -1;

    public FolderAdapter(Context context, @Nullable List<LFile> data) {
        super(R.layout.item_folder, data);
        this.context = context;
    }

    /**
     * Tapping the expanded row again resets to -1, which collapses it. Tapping another row moves
     * the expansion there, and the full redraw collapses the old row.
     */
    public void toggleSelectedPosition(int selectedPosition) {
        if(selectedPosition == this.selectedPosition){
            this.selectedPosition = -1;
        }else {
            this.selectedPosition = selectedPosition;
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, LFile item) {
        // isCollected 2 means collected and switches both the label and the icon. The three ids
        // are registered as child click targets for the adapter's item-child click listener.
        helper.setText(R.id.tv_fileName,item.getName())
                .setText(R.id.tv_collect,item.getIsCollected() == 2?"已收藏":"收藏")
                .setImageResource(R.id.img_arrow,item.getKc_type() == 0 ? R.drawable.arrow_right:R.drawable.arrow_down)
                .setImageResource(R.id.img_collected, item.getIsCollected()==2?R.drawable.icon_file_is_collected:R.drawable.icon_file_collect)
                .addOnClickListener(R.id.rl_more)
                .addOnClickListener(R.id.lv_file_collect)
                .addOnClickListener(R.id.lv_file_download);

        ImageView imageViewService = helper.getView(R.id.img_file_icon);
       Glide.with(context).load(item.getFileIconUrl()).into(imageViewService);

        // getLayoutPosition returns -1 when the holder has no position, and then the expand state
        // is left as it was. Rows with kc_type 0 keep the right arrow set above and never toggle
        // the "more" section.
        final int position = helper.getLayoutPosition();
        if(position != -1 && item.getKc_type() != 0){
            helper.setGone(R.id.lv_more,position == selectedPosition)
                    .setImageResource(R.id.img_arrow, position==selectedPosition ?R.drawable.arrow_up:R.drawable.arrow_down);
        }
    }

    // 每个位置使用独立的 viewType
    @Override
    protected int getDefItemViewType(int position) {
        // RecyclerView reuses a holder only for the same view type, so giving each position its
        // own type means no holder is ever reused for a different row.
        return position;
    }
}
