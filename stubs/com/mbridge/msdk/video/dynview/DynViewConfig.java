package com.mbridge.msdk.video.dynview;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

// Stand-in for the bundled ad SDK's DynViewConfig (missing from the first commit): what a dynamic template
// view is built from (template layout name, campaigns, size, orientation, downloaded template files),
// made with its Builder.
public class DynViewConfig {
    private final Context context;
    private final String templateName;
    private final int viewType;
    private final float width;
    private final float height;
    private final List<CampaignEx> campaigns;
    private final int orientation;
    private final List<String> fileDirs;
    private final int dynamicTempCode;
    private final int templateId;
    private final View view;
    private final int minDuration;
    private final int templateType;
    private final boolean landscape;
    private final String urlParam;
    private final String bigCampaignUnitId;
    private final int endCardTemplateType;

    private DynViewConfig(Builder b) {
        this.context = b.context;
        this.templateName = b.templateName;
        this.viewType = b.viewType;
        this.width = b.width;
        this.height = b.height;
        this.campaigns = b.campaigns;
        this.orientation = b.orientation;
        this.fileDirs = b.fileDirs;
        this.dynamicTempCode = b.dynamicTempCode;
        this.templateId = b.templateId;
        this.view = b.view;
        this.minDuration = b.minDuration;
        this.templateType = b.templateType;
        this.landscape = b.landscape;
        this.urlParam = b.urlParam;
        this.bigCampaignUnitId = b.bigCampaignUnitId;
        this.endCardTemplateType = b.endCardTemplateType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Context getContext() { return context; }
    // The template name is the name of the layout the template view is built from.
    public String getLayoutName() { return templateName; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public List<CampaignEx> getCampaigns() { return campaigns; }
    public int getOrientation() { return orientation; }
    public List<String> getFileDirs() { return fileDirs; }
    // The view the template decorates (e.g. the click-to-action view).
    public View getTargetView() { return view; }
    public int getTemplateType() { return templateType; }

    public static class Builder {
        private Context context;
        private String templateName;
        private int viewType;
        private float width;
        private float height;
        private List<CampaignEx> campaigns;
        private int orientation;
        private List<String> fileDirs;
        private int dynamicTempCode;
        private int templateId;
        private View view;
        private int minDuration;
        private int templateType;
        private boolean landscape;
        private String urlParam;
        private String bigCampaignUnitId;
        private int endCardTemplateType;

        public Builder context(Context context) { this.context = context; return this; }
        public Builder templateName(String templateName) { this.templateName = templateName; return this; }
        public Builder viewType(int viewType) { this.viewType = viewType; return this; }
        public Builder width(float width) { this.width = width; return this; }
        public Builder height(float height) { this.height = height; return this; }
        public Builder campaigns(List<CampaignEx> campaigns) { this.campaigns = campaigns; return this; }
        public Builder orientation(int orientation) { this.orientation = orientation; return this; }
        public Builder fileDirs(List<String> fileDirs) { this.fileDirs = fileDirs; return this; }
        public Builder dynamicTempCode(int dynamicTempCode) { this.dynamicTempCode = dynamicTempCode; return this; }
        public Builder templateId(int templateId) { this.templateId = templateId; return this; }
        public Builder view(View view) { this.view = view; return this; }
        public Builder minDuration(int minDuration) { this.minDuration = minDuration; return this; }
        public Builder templateType(int templateType) { this.templateType = templateType; return this; }
        public Builder landscape(boolean landscape) { this.landscape = landscape; return this; }
        public Builder urlParam(String urlParam) { this.urlParam = urlParam; return this; }
        public Builder bigCampaignUnitId(String bigCampaignUnitId) { this.bigCampaignUnitId = bigCampaignUnitId; return this; }
        public Builder endCardTemplateType(int endCardTemplateType) { this.endCardTemplateType = endCardTemplateType; return this; }

        public DynViewConfig build() {
            return new DynViewConfig(this);
        }
    }
}
