/*
 * Lists months vertically, each as a title above a nested seven-column grid of days driven by its
 * own DateAdapter. Day taps travel from DateAdapter's listener through an anonymous forwarder to
 * this class's listener. That listener is also static, so every MonthAdapter shares it, and a null
 * listener drops the tap.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.MonthEntity;

import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
    private final Context context;
    private final List<MonthEntity> months;
    private static MonthSelectListener listener;

    public MonthAdapter(Context context, List<MonthEntity> months) {
        this.context = context;
        this.months = months;
    }

    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_calendar_select, parent,
                false);
        return new MonthViewHolder(view);
    }

    public void onBindViewHolder(final MonthViewHolder holder, int position) {

        holder.titleText.setText(months.get(position).getTitle());
        // A new manager is built on every bind. Seven columns give one week per row, and with
        // vertical scrolling disabled and auto-measure on, the inner grid grows to its full height
        // inside the outer list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setAutoMeasureEnabled(true);

        // A new DateAdapter is made on every bind. Because DateAdapter's listener is static, each
        // setListener call here replaces the forwarder for every day grid.
        DateAdapter adapter = new DateAdapter(context, months.get(position).getList());
        adapter.setListener(new DateAdapter.DateClickListener() {
            @Override
            public void onDateSelected(int mPosition, int position) {
                if (listener != null) {
                    listener.onDaySelected(mPosition, position);
                }
            }
        });
        holder.daysView.setAdapter(adapter);
        holder.daysView.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemCount() {
        // A null month list counts as empty.
        return (months == null) ? 0 : months.size();
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {

        RecyclerView daysView;
        TextView titleText;

        MonthViewHolder(View itemView) {
            super(itemView);
            daysView = (RecyclerView) itemView.findViewById(R.id.rv_cal);
            titleText = (TextView) itemView.findViewById(R.id.tv_cal_title);
        }
    }

    public interface MonthSelectListener {
        void onDaySelected(int mPosition, int Position);
    }

    public void setListener(MonthSelectListener listener) {
        this.listener = listener;
    }
}
