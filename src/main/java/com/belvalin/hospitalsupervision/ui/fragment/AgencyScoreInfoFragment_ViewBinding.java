/*
 * Connects AgencyScoreInfoFragment to its inflated layout with ButterKnife. The constructor looks
 * up every annotated view by id in source, stores it in the matching fragment field, and attaches
 * a debouncing click listener to the date row that forwards to btnClick. unbind reverses this by
 * nulling each field and detaching the listener, and it may run only once per instance. The
 * constructor has to run before the fragment uses any bound field, since initData and the load
 * callbacks read those fields directly.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;

public class AgencyScoreInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it as the guard against a second
     * call.
     */
    private AgencyScoreInfoFragment target;

    /**
     * Kept so that unbind can remove the click listener, which reaches the fragment through
     * target.
     */
    private View viewSelectDate;

    public AgencyScoreInfoFragment_ViewBinding(final AgencyScoreInfoFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has another type, and the
        // quoted text names the field in that error.
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.tv_curr_year = Utils.findRequiredViewAsType(source, R.id.tv_curr_year, "field 'tv_curr_year'", TextView.class);
        target.tv_curr_year1 = Utils.findRequiredViewAsType(source, R.id.tv_curr_year1, "field 'tv_curr_year1'", TextView.class);
        // top_view is looked up without a type check because its field is a plain View.
        target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
        target.lv_agency_info = Utils.findRequiredViewAsType(source, R.id.lv_agency_info, "field 'lv_agency_info'", LinearLayout.class);
        target.tv_zls = Utils.findRequiredViewAsType(source, R.id.tv_zls, "field 'tv_zls'", TextView.class);
        target.tv_zfy = Utils.findRequiredViewAsType(source, R.id.tv_zfy, "field 'tv_zfy'", TextView.class);
        target.tv_zfz = Utils.findRequiredViewAsType(source, R.id.tv_zfz, "field 'tv_zfz'", TextView.class);
        target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
        target.lv_agency_disease = Utils.findRequiredViewAsType(source, R.id.lv_agency_disease, "field 'lv_agency_disease'", LinearLayout.class);
        target.tv_hxbz_number = Utils.findRequiredViewAsType(source, R.id.tv_hxbz_number, "field 'tv_hxbz_number'", TextView.class);
        target.tv_hxzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_hxzb_percent, "field 'tv_hxzb_percent'", TextView.class);
        target.tv_hxtjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_hxtjzb_percent, "field 'tv_hxtjzb_percent'", TextView.class);
        target.tv_zhbz_number = Utils.findRequiredViewAsType(source, R.id.tv_zhbz_number, "field 'tv_zhbz_number'", TextView.class);
        target.tv_zhzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_zhzb_percent, "field 'tv_zhzb_percent'", TextView.class);
        target.tv_zhtjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_zhtjzb_percent, "field 'tv_zhtjzb_percent'", TextView.class);
        target.tv_crbz_number = Utils.findRequiredViewAsType(source, R.id.tv_crbz_number, "field 'tv_crbz_number'", TextView.class);
        target.tv_crzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_crzb_percent, "field 'tv_crzb_percent'", TextView.class);
        target.tv_crtjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_crtjzb_percent, "field 'tv_crtjzb_percent'", TextView.class);
        target.tv_pdbz_number = Utils.findRequiredViewAsType(source, R.id.tv_pdbz_number, "field 'tv_pdbz_number'", TextView.class);
        target.tv_pdzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_pdzb_percent, "field 'tv_pdzb_percent'", TextView.class);
        target.tv_pdtjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_pdtjzb_percent, "field 'tv_pdtjzb_percent'", TextView.class);
        target.tv_pgbz_number = Utils.findRequiredViewAsType(source, R.id.tv_pgbz_number, "field 'tv_pgbz_number'", TextView.class);
        target.tv_pgzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_pgzb_percent, "field 'tv_pgzb_percent'", TextView.class);
        target.tv_pgtjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_pgtjzb_percent, "field 'tv_pgtjzb_percent'", TextView.class);
        target.tv_zcbz_number = Utils.findRequiredViewAsType(source, R.id.tv_zcbz_number, "field 'tv_zcbz_number'", TextView.class);
        target.tv_zczb_percent = Utils.findRequiredViewAsType(source, R.id.tv_zczb_percent, "field 'tv_zczb_percent'", TextView.class);
        target.tv_zctjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_zctjzb_percent, "field 'tv_zctjzb_percent'", TextView.class);
        target.tv_1000_down_number = Utils.findRequiredViewAsType(source, R.id.tv_1000_down_number, "field 'tv_1000_down_number'", TextView.class);
        target.tv_1000_down_percent = Utils.findRequiredViewAsType(source, R.id.tv_1000_down_percent, "field 'tv_1000_down_percent'", TextView.class);
        target.tv_1000_under_tjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_1000_under_tjzb_percent, "field 'tv_1000_under_tjzb_percent'", TextView.class);
        target.tv_2000_down_bz_number = Utils.findRequiredViewAsType(source, R.id.tv_2000_down_bz_number, "field 'tv_2000_down_bz_number'", TextView.class);
        target.tv_2000_down_zb_percent = Utils.findRequiredViewAsType(source, R.id.tv_2000_down_zb_percent, "field 'tv_2000_down_zb_percent'", TextView.class);
        target.tv_2000_down_tjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_2000_down_tjzb_percent, "field 'tv_2000_down_tjzb_percent'", TextView.class);
        target.tv_2000_up_bz_number = Utils.findRequiredViewAsType(source, R.id.tv_2000_up_bz_number, "field 'tv_2000_up_bz_number'", TextView.class);
        target.tv_2000_up_zb_percent = Utils.findRequiredViewAsType(source, R.id.tv_2000_up_zb_percent, "field 'tv_2000_up_zb_percent'", TextView.class);
        target.tv_2000_up_tjzb_percent = Utils.findRequiredViewAsType(source, R.id.tv_2000_up_tjzb_percent, "field 'tv_2000_up_tjzb_percent'", TextView.class);
        // The quoted text names the method rather than a field, since this view is bound only for
        // its click.
        view = Utils.findRequiredView(source, R.id.lv_select_date, "method 'btnClick'");
        viewSelectDate = view;
        // The debouncing listener ignores a tap that comes before the previous one has been
        // handled, so quick double taps do not open several popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AgencyScoreInfoFragment target = this.target;
        // A second unbind throws here instead of clearing a fragment that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the guard hold even if a later line throws.
        this.target = null;

        // Nulling the fields drops the fragment's references to the old layout's views; code that
        // reads them after unbind gets null.
        target.mRecycle = null;
        target.tv_curr_year = null;
        target.tv_curr_year1 = null;
        target.top_view = null;
        target.lv_agency_info = null;
        target.tv_zls = null;
        target.tv_zfy = null;
        target.tv_zfz = null;
        target.tv_flag = null;
        target.lv_agency_disease = null;
        target.tv_hxbz_number = null;
        target.tv_hxzb_percent = null;
        target.tv_hxtjzb_percent = null;
        target.tv_zhbz_number = null;
        target.tv_zhzb_percent = null;
        target.tv_zhtjzb_percent = null;
        target.tv_crbz_number = null;
        target.tv_crzb_percent = null;
        target.tv_crtjzb_percent = null;
        target.tv_pdbz_number = null;
        target.tv_pdzb_percent = null;
        target.tv_pdtjzb_percent = null;
        target.tv_pgbz_number = null;
        target.tv_pgzb_percent = null;
        target.tv_pgtjzb_percent = null;
        target.tv_zcbz_number = null;
        target.tv_zczb_percent = null;
        target.tv_zctjzb_percent = null;
        target.tv_1000_down_number = null;
        target.tv_1000_down_percent = null;
        target.tv_1000_under_tjzb_percent = null;
        target.tv_2000_down_bz_number = null;
        target.tv_2000_down_zb_percent = null;
        target.tv_2000_down_tjzb_percent = null;
        target.tv_2000_up_bz_number = null;
        target.tv_2000_up_zb_percent = null;
        target.tv_2000_up_tjzb_percent = null;

        // Removing the listener stops the old view from holding this binding and, through it, the
        // fragment.
        viewSelectDate.setOnClickListener(null);
        viewSelectDate = null;
    }
}
