/*
 * Casts each bound item to Archive and passes it to convertArchive, which subclasses can override;
 * the protected constructor gives the base adapter layout id 0.
 */
package com.belvalin.hospitalsupervision.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvalin.hospitalsupervision.model.Archive;

public class ShareFileAdapter extends BaseQuickAdapter{

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertArchive(holder, (Archive) item);
    }

    protected void convertArchive(BaseViewHolder holder, Archive item){

    }

    protected ShareFileAdapter() {
        super(0);
    }
}
