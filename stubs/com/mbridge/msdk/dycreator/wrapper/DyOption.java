package com.mbridge.msdk.dycreator.wrapper;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

// Stand-in for the bundled ad SDK's DyOption (missing from the first commit): what a dynamic view is
// built from, made with its Builder.
public class DyOption {
    private final CampaignEx campaignEx;
    private final List<String> fileDirs;
    private final DyAdType dyAdType;
    private final int orientation;
    private final int templateType;

    private DyOption(Builder builder) {
        this.campaignEx = builder.campaignEx;
        this.fileDirs = builder.fileDirs;
        this.dyAdType = builder.dyAdType;
        this.orientation = builder.orientation;
        this.templateType = builder.templateType;
    }

    public CampaignEx getCampaignEx() { return campaignEx; }
    public List<String> getFileDirs() { return fileDirs; }
    public DyAdType getDyAdType() { return dyAdType; }
    public int getOrientation() { return orientation; }
    public int getTemplateType() { return templateType; }

    public static class Builder {
        private CampaignEx campaignEx;
        private List<String> fileDirs;
        private DyAdType dyAdType;
        private int orientation;
        private int templateType;

        public Builder campaignEx(CampaignEx campaignEx) { this.campaignEx = campaignEx; return this; }
        public Builder fileDirs(List<String> fileDirs) { this.fileDirs = fileDirs; return this; }
        public Builder dyAdType(DyAdType dyAdType) { this.dyAdType = dyAdType; return this; }
        public Builder orientation(int orientation) { this.orientation = orientation; return this; }
        public Builder templateType(int templateType) { this.templateType = templateType; return this; }

        public DyOption build() { return new DyOption(this); }
    }
}
