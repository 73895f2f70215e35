/*
 * Lists files with a collect state and an expandable action panel, keeping at most one panel open.
 * toggleSelected opens the tapped position, or closes it if it was already open, then redraws
 * every row. Binding shows the name, a collected or uncollected label and icon (isCollected 2
 * means collected), loads the file icon with Glide and registers three child views for click
 * events.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.LFile;

import java.util.List;

public class UseOrCollectAdapter extends BaseQuickAdapter {

    private int selectedPosition = -1;
    private final Context context;

    public UseOrCollectAdapter(Context context, List<LFile> data) {
        super(R.layout.item_folder, data);
        this.context=context;
    }

    public void toggleSelected(int position) {
        // Example: with selection 3, toggling 3 gives -1, so no panel is open; toggling 5 then
        // gives 5.
        selectedPosition = (position == selectedPosition) ? -1 : position;
        notifyDataSetChanged();
    }

    /**
     * item样式
     * @param holder
     */
    protected void convertFile(BaseViewHolder holder,LFile archive){
        holder.setText(R.id.tv_fileName,archive.getName())
                .setText(R.id.tv_collect,archive.getIsCollected()==2?"已收藏":"收藏")
                .setImageResource(R.id.img_arrow,R.drawable.arrow_down)
                .setImageResource(R.id.img_collected,archive.getIsCollected()==2?R.drawable.icon_file_is_collected:R.drawable.icon_file_collect)
                .addOnClickListener(R.id.rl_more)
                .addOnClickListener(R.id.lv_file_collect)
                .addOnClickListener(R.id.lv_file_download);
        ImageView img_file_icon = holder.getView(R.id.img_file_icon);
        Glide.with(context).load(archive.getFileIconUrl()).into(img_file_icon);
        final int position = holder.getLayoutPosition();
        // A position of -1 means the holder is not laid out yet; the arrow then stays at the
        // arrow_down set above and lv_more is left unchanged.
        if (position != -1) {
            holder.setGone(R.id.lv_more,position == selectedPosition)
                    .setImageResource(R.id.img_arrow,position == selectedPosition?R.drawable.arrow_up:R.drawable.arrow_down);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertFile(holder, (LFile) item);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position, at the cost of one inflation per position.
        return position;
    }
}
