package com.mbridge.msdk.video.dynview;

import android.view.View;

import java.util.List;

// Stand-in for the bundled ad SDK's DynamicViewResult (missing from the first commit): a built template
// view, its interactive areas and whether it came from the downloaded (dynamic) template.
public class DynamicViewResult {
    private View view;
    private List<View> viewList;
    private boolean dynamicView;

    public View getView() { return view; }
    public void setView(View view) { this.view = view; }
    public void setViewList(List<View> viewList) { this.viewList = viewList; }
    public boolean isDynamicView() { return dynamicView; }
    public void setDynamicView(boolean dynamicView) { this.dynamicView = dynamicView; }
}
