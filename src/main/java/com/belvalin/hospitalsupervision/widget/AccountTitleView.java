package com.belvalin.hospitalsupervision.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar of the account screens: a TitleView set up from the same XML attributes.
 */
public class AccountTitleView extends TitleView {

    public AccountTitleView(Context context) {
        super(context);
    }

    public AccountTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
