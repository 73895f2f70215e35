/*
 * Builds one ViewPager page per IdentityEntity, each showing that entity's title and icon. The
 * page view is itself the key that instantiateItem returns, and isViewFromObject and destroyItem
 * work on that same object.
 */
package com.belvalin.hospitalsupervision.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.IdentityEntity;

public class IdentityPagerAdapter extends PagerAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final IdentityEntity[] identities;

    public IdentityPagerAdapter(Context context, IdentityEntity[] identities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.identities = identities;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem, which is the same object passed back here as
        // the key.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return identities.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes the pager rebuild all pages whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so the view is added to the container further down, after its
        // title and icon are set.
        View view = inflater.inflate(R.layout.item_select_identity, container, false);

        IdentityEntity entity = identities[position];
        TextView mText = (TextView) view.findViewById(R.id.tv_identityName);
        ImageView mIcon = (ImageView) view.findViewById(R.id.img_identity_icon);

        mText.setText(entity.getmTitle());
        mIcon.setImageResource(entity.getmRes());

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Plain identity works here because the key and the page view are the same object.
        return view.equals(object);
    }
}
