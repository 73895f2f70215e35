package com.belvalin.hospitalsupervision.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of filter tabs above a content view; a tab opens its pop-up view over the content, a
 * second tap on it, a tap on the shade or closeMenu() closes it again.
 */
public class DropDownMenu extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#3C82FE");
    private static final int UNSELECTED = Color.parseColor("#333333");

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setOnClickListener(v -> closeMenu());
        maskView.setVisibility(GONE);
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (String text : tabTexts) {
            TextView tab = new TextView(getContext());
            tab.setText(text);
            tab.setTextColor(UNSELECTED);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(this::switchMenu);
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Sets the text of the tab whose menu is open. */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(UNSELECTED);
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(View target) {
        int position = tabMenuView.indexOfChild(target);
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        closeMenu();
        ((TextView) target).setTextColor(SELECTED);
        popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }
}
