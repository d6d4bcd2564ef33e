// Stand-in for the GroMore ad SDK (not served by any registry): the older view binder. The app builds a group-image
// binder with TTViewBinder.Builder and casts it to GMViewBinder, so this builder is the GMViewBinder
// one and build() gives a GMViewBinder.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

public class TTViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int descriptionTextId;
    public final int sourceId;
    public final int mainImageId;
    public final int mediaViewId;
    public final int logoLayoutId;
    public final int callToActionId;
    public final int iconImageId;
    public final int groupImage1Id;
    public final int groupImage2Id;
    public final int groupImage3Id;

    protected TTViewBinder(GMViewBinder.Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        descriptionTextId = b.descriptionTextId;
        sourceId = b.sourceId;
        mainImageId = b.mainImageId;
        mediaViewId = b.mediaViewId;
        logoLayoutId = b.logoLayoutId;
        callToActionId = b.callToActionId;
        iconImageId = b.iconImageId;
        groupImage1Id = b.groupImage1Id;
        groupImage2Id = b.groupImage2Id;
        groupImage3Id = b.groupImage3Id;
    }

    public static class Builder extends GMViewBinder.Builder {
        public Builder(int layoutId) {
            super(layoutId);
        }
    }
}
