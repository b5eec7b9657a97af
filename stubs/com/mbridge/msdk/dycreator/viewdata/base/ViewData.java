package com.mbridge.msdk.dycreator.viewdata.base;

// Stand-in for the bundled ad SDK's ViewData (missing from the first commit): the data bound to a
// dynamic view and its effect settings.
public class ViewData {
    private Object bindData;
    private EffectData effectData;

    public Object getBindData() { return bindData; }
    public void setBindData(Object bindData) { this.bindData = bindData; }
    public EffectData getEffectData() { return effectData; }
    public void setEffectData(EffectData effectData) { this.effectData = effectData; }

    public static class EffectData {
        private boolean clickScreen;

        public boolean isClickScreen() { return clickScreen; }
        public void setClickScreen(boolean clickScreen) { this.clickScreen = clickScreen; }
    }
}
