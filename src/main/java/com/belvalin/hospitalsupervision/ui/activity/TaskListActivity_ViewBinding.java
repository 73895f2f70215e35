/*
 * Connects TaskListActivity's menu, title and search-field fields to views found by id under a
 * root view. The constructor routes clicks on the search field and the add button to btnClick, and
 * unbind clears those fields and detaches both listeners.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.DropDownMenu;
import com.belvalin.hospitalsupervision.widget.TitleView;

public class TaskListActivity_ViewBinding implements Unbinder {
    private TaskListActivity target;

    /**
     * The clicked views are kept here so unbind can remove their listeners.
     */
    private View etTaskSearchView;
    private View imgAddView;

    public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
        this.target = target;

        target.menu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'menu'", DropDownMenu.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);

        View view;
        // The search field is both a bound field and a click target, so one lookup serves both and
        // the description names each.
        view = Utils.findRequiredView(source, R.id.et_task_search, "field 'et_task_search' and method 'btnClick'");
        target.et_task_search = Utils.castView(view, R.id.et_task_search, "field 'et_task_search'", EditText.class);
        etTaskSearchView = view;
        // The debouncing listener forwards the click to btnClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The add button has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.img_add, "method 'btnClick'");
        imgAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TaskListActivity target = this.target;
        // Bindings can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeat call hits the guard above.
        this.target = null;

        target.menu = null;
        target.titleView = null;
        target.et_task_search = null;

        etTaskSearchView.setOnClickListener(null);
        etTaskSearchView = null;
        imgAddView.setOnClickListener(null);
        imgAddView = null;
    }
}
