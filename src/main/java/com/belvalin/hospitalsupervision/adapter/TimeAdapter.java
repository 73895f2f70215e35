/*
 * Fills a centring horizontal picker from a list of TimeEntity values, and mode picks which field
 * each cell shows: 0 the time, 1 the year, anything else the month. The picker reads a sample cell
 * through getItemView and calls onSelectChanged to switch a cell between its highlighted and plain
 * styles. Tapping a cell posts an RxBus event whose code depends on the same mode and whose
 * payload is the cell's position.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.TimeEntity;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.widget.LocateCenterHorizontalView;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> implements LocateCenterHorizontalView.CenterViewProvider {
    private final Context context;
    private final List<TimeEntity> times;
    private final int mode;
    /**
     * Holds the most recently inflated cell and is replaced by each onCreateViewHolder call.
     */
    private View currentView;

    public TimeAdapter(Context context, List<TimeEntity> times, int mode) {
        this.context = context;
        this.times = times;
        this.mode = mode;
    }

    @Override
    public View getItemView() {
        return currentView;
    }

    @Override
    public void onSelectChanged(boolean isHor, int position, RecyclerView.ViewHolder holder, int mode) {
        // When isHor is true the cell gets the highlighted style, size 24 in a fixed accent
        // colour; when false it goes back to size 18 in a second fixed colour. The cast assumes
        // the holder was created by this adapter.
        if (isHor) {
            ((TimeViewHolder) holder).nameText.setTextSize(24);
            ((TimeViewHolder) holder).nameText.setTextColor(Color.parseColor("#3C82FE"));
        } else {
            ((TimeViewHolder) holder).nameText.setTextSize(18);
            ((TimeViewHolder) holder).nameText.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(context).inflate(R.layout.item_task_time, parent, false);
        return new TimeViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(final TimeViewHolder holder, final int position) {
        int total = times.size();
        if (mode == 0) {
            holder.nameText.setText(times.get(position % total).getTime());
        } else if (mode == 1) {
            holder.nameText.setText(times.get(position % total).getYear());
        } else {
            holder.nameText.setText(times.get(position % total).getMonth());
        }
        // The listener captures position at bind time, so it posts the position the view had when
        // it was last bound. Codes 10017, 10018 and 10019 go with mode 0, mode 1 and any other
        // mode.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    RxBus.getInstance().post(new BusEvent<>(10017, Integer.valueOf(position)));
                } else if (mode == 1) {
                    RxBus.getInstance().post(new BusEvent<>(10018, Integer.valueOf(position)));
                } else {
                    RxBus.getInstance().post(new BusEvent<>(10019, Integer.valueOf(position)));
                }
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<TimeEntity> getTimes() {
        return times;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return times == null ? 0 : times.size();
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        TimeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
