/*
 * Carries one ad's plan id, package name, app name, download type flag and download status. The
 * ADParam constructor copies all five from the bean that ADParam already holds, and the setters
 * let callers fill or change them afterwards.
 */
package com.brilavan.ad.nat;

import com.brilavan.ad.common.ADParam;

public class AdInfoBean {

	private String packageName;
	private String adPlanId;
	private String appName;
	private boolean downloadType;
	private int downloadStatus;

	public AdInfoBean(ADParam adParam){
		AdInfoBean adInfoBean =adParam.getAdInfoBean();
		// With no bean on the ADParam, every field keeps its Java default: null strings, false and
		// 0.
		if (adInfoBean!=null) {
			adPlanId=adInfoBean.getAdPlanId();
			packageName=adInfoBean.getPackageName();
			appName=adInfoBean.getAppName();
			downloadType=adInfoBean.isDownloadType();
			downloadStatus=adInfoBean.getDownloadStatus();
		}
	}
	
	public String getAdPlanId() {
		return this.adPlanId;
	}

	public String getAppName() {
		return this.appName;
	}

	public int getDownloadStatus() {
		return this.downloadStatus;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public boolean isDownloadType() {
		return this.downloadType;
	}

	public void setAdPlanId(String adPlanId) {
		this.adPlanId = adPlanId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	public void setDownloadType(boolean downloadType) {
		this.downloadType = downloadType;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public AdInfoBean() {
	}

}
