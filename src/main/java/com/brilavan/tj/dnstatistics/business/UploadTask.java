package com.brilavan.tj.dnstatistics.business;


import cipher.StringCipher;

import codec.StringDecoder;

import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.db.DNSQLManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import java.util.TimerTask;

/**
 * 上报任务
 * 定时查询SQlite上报
 */
final class UploadTask extends TimerTask {

	@Override
	public final void run() {
		// Runs on each timer tick. It first saves events gathered before init, then sends pending
		// database rows when the channel or foreground check allows, and it uploads old event data
		// last.
		LogUtil.d(StringCipher.decode(163, new byte[]{}), StringCipher.decode(71, new byte[]{}));
		DNDataUtils.getInstance().saveInitBeforeEventMap();      //保存初始化之前的埋点
		String channel = Utils.getChannel();                    //获取渠道号
		String tag = StringCipher.decode(15, new byte[]{});
		StringBuilder builder = new StringBuilder();
		app.text.TextUtil.appendDecodedText(152, new byte[]{}, builder, channel);
		LogUtil.i(tag, builder.append(StringDecoder.decode(170, new byte[]{})).append(DNLogicManager.isInBackground).toString());
		// Sends when the channel is non-empty and lacks the decoded marker, or when the app is not
		// in the background. An empty channel while isInBackground is true therefore skips
		// sending.
		if ((!TextUtils.isEmpty(channel) && !channel.contains(StringDecoder.decode(247, new byte[]{}))) || !DNLogicManager.isInBackground) {
			DNSQLManager.getInstance().queryAndSend();
		}
		// Runs on every tick, whatever the check above decided.
		DNSQLManager.getInstance().oldEventDataUpload();     //上报旧的事件数据
	}
}
