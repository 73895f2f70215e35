/*
 * Feeds one month's day cells to a RecyclerView and turns each DateEntity's type into a cell look:
 * a plain day, a blank filler, a selected day, or the start, middle or end of a range.
 * onBindViewHolder stores the entity's parent position and the cell's adapter position as view
 * tags. The view holder's click handler reads those tags back and hands both numbers to the
 * listener. That listener lives in a static field, so one listener serves every DateAdapter, and
 * each setListener call replaces it for all instances.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.DateEntity;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {

    private final Context context;
    private final List<DateEntity> dates;
    /**
     * Static and read by every DateViewHolder's onClick, so the last listener set on any instance
     * is the one that receives taps.
     */
    private static DateClickListener listener;

    public DateAdapter(Context context, List<DateEntity> dates) {
        this.context = context;
        this.dates = dates;
    }

    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
        return new DateViewHolder(view);
    }

    public void onBindViewHolder(final DateViewHolder holder, int position) {

        DateEntity dateEntity = dates.get(position);
        // These tags are the only way onClick learns which month and which cell were tapped; a
        // recycled view gets fresh tags on every bind.
        holder.itemView.setTag(R.id.tag_parent_pos, dateEntity.getParentPos());
        holder.itemView.setTag(R.id.tag_pos, position);

        int date = dateEntity.getDate();
        int type = dateEntity.getType();
        // Clickability and backgrounds are reset here; only this switch sets text and colour, so
        // types not listed (2 among them) keep the text a recycled view showed before.
        holder.itemView.setClickable(true);
        holder.dayBackground.setBackgroundResource(0);
        holder.spaceView.setBackgroundResource(0);
        switch (type) {
            case 0: {
                // A date value of 77 shows the fixed label instead of its number and takes the
                // colour blue_85; any other day shows its number in login_input_color.
                holder.dayText.setText(date == 77 ? "今天" : String.valueOf(dateEntity.getDate()));
                holder.dayText.setTextColor(date == 77 ? ContextCompat.getColor(context, R.color.blue_85) : ContextCompat.getColor(context, R.color.login_input_color));
                // Position mod 7 is the grid column, and columns 5 and 6 always get
                // login_input_color. This only changes the result for date 77, since other days
                // already have that colour. Example: position 12 gives 12 % 7 = 5, so the colour
                // is forced.
                if (position % 7 == 5 || position % 7 == 6) {//周六和周日
                    holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.login_input_color));
                }
                break;
            }
            // Filler cell with empty text and no click handling, so taps on it never reach
            // onClick.
            case 1:
                holder.dayText.setText("");
                holder.itemView.setClickable(false);
                break;
            case 4: {
                holder.itemView.setClickable(true);
                holder.dayText.setText(String.valueOf(dateEntity.getDate()));
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.login_input_color));
                break;
            }
            // Types 3, 7, 6 and 5 set a background, which is cleared before the switch on every
            // bind.
            case 3: {
                // Selected day: white text on the state_selected drawable, with the same 77 label
                // rule as type 0.
                holder.dayText.setText(date == 77 ? "今天" : String.valueOf(dateEntity.getDate()));
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dayBackground.setBackgroundResource(R.drawable.state_selected);
                break;
            }
            case 7: {
                holder.dayText.setText(date == 77 ? "今天" : String.valueOf(dateEntity.getDate()));
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dayBackground.setBackgroundResource(R.drawable.state_first_range);
                break;
            }
            case 6: {
                holder.dayText.setText(String.valueOf(dateEntity.getDate()));
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dayBackground.setBackgroundResource(R.drawable.state_end_range);
                // spaceView is coloured only for range end and middle cells, and is reset before
                // the switch.
                holder.spaceView.setBackgroundColor(context.getResources().getColor(R.color.date_range_color));
                break;
            }
            // The range middle keeps the normal text colour, unlike the white text of the start,
            // end and selected cells.
            case 5: {
                holder.dayText.setText(String.valueOf(dateEntity.getDate()));
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.login_input_color));
                holder.dayBackground.setBackgroundResource(R.drawable.state_middle_range);
                holder.spaceView.setBackgroundColor(context.getResources().getColor(R.color.date_range_color));
                break;
            }
            // Drawn exactly like type 3.
            case 8: {
                holder.dayText.setText(date == 77 ? "今天" : String.valueOf(dateEntity.getDate()));
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dayBackground.setBackgroundResource(R.drawable.state_selected);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are created.
        return (dates == null) ? 0 : dates.size();
    }

    /**
     * Looks up its three views once and registers itself as the click handler of the whole cell.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dayText;
        LinearLayout dayBackground;
        View spaceView;

        DateViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            dayText = (TextView) itemView.findViewById(R.id.tv_date);
            dayBackground = (LinearLayout) itemView.findViewById(R.id.ll_date);
            spaceView = itemView.findViewById(R.id.view_space);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v != null) {
                    // A tap is forwarded only when both tags are present; the casts unbox the
                    // Integers stored by onBindViewHolder.
                    if (v.getTag(R.id.tag_parent_pos) != null && v.getTag(R.id.tag_pos) != null) {
                        listener.onDateSelected((int) v.getTag(R.id.tag_parent_pos), (int) v.getTag(R.id.tag_pos));
                    }
                }
            }
        }
    }

    /**
     * Receives the entity's parent position first and the cell's adapter position second.
     */
    public interface DateClickListener {
        /**
         * 选择对应的日期
         */
        void onDateSelected(int mPosition, int position);
    }

    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }
}
