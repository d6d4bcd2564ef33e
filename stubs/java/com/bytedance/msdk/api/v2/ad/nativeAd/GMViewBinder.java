// Stand-in for the GroMore ad SDK (not served by any registry): which view ids of an ad layout show which part of a
// self-rendered ad. A real fluent builder that stores the ids.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.nativeAd.TTViewBinder;

public class GMViewBinder extends TTViewBinder {

    protected GMViewBinder(Builder builder) {
        super(builder);
    }

    public static class Builder {
        public final int layoutId;
        public int titleId;
        public int descriptionTextId;
        public int sourceId;
        public int mainImageId;
        public int mediaViewId;
        public int logoLayoutId;
        public int callToActionId;
        public int iconImageId;
        public int groupImage1Id;
        public int groupImage2Id;
        public int groupImage3Id;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) { titleId = id; return this; }
        public Builder descriptionTextId(int id) { descriptionTextId = id; return this; }
        public Builder sourceId(int id) { sourceId = id; return this; }
        public Builder mainImageId(int id) { mainImageId = id; return this; }
        public Builder mediaViewIdId(int id) { mediaViewId = id; return this; }
        public Builder logoLayoutId(int id) { logoLayoutId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }
        public Builder iconImageId(int id) { iconImageId = id; return this; }
        public Builder groupImage1Id(int id) { groupImage1Id = id; return this; }
        public Builder groupImage2Id(int id) { groupImage2Id = id; return this; }
        public Builder groupImage3Id(int id) { groupImage3Id = id; return this; }

        public GMViewBinder build() {
            return new GMViewBinder(this);
        }
    }
}
