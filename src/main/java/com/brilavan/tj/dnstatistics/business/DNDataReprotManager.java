/*
 * Drives periodic uploads by scheduling UploadTask on a shared Timer and cancelling it on request.
 */
package com.brilavan.tj.dnstatistics.business;

import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import java.util.Timer;

public class DNDataReprotManager {

	private static DNDataReprotManager instance;
	private Timer timer;


	private DNDataReprotManager() {
		if(timer == null) {
			timer = new Timer();
		}
	}

	public static DNDataReprotManager getInstance() {
		if (instance == null) {
			instance = new DNDataReprotManager();
		}
		return instance;
	}

	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		// The delay and the period are both gap × 1000 ms. A gap of 30 gives a first run after 30
		// s and then one run every 30 s. Each call adds one more task.
		timer.schedule(new UploadTask(), DNDataUtils.getInstance().getGap() * 1000,DNDataUtils.getInstance().getGap() * 1000);
	}


	public void stopTimer(){
		if(timer != null) {
			// A cancelled Timer accepts no new tasks, so it is dropped and startTimer builds a
			// fresh one.
			timer.cancel();
			timer = null;
		}
	}
}
