/*
 * Shows a chain of announcement dialogs parsed from a JSON string, one at a time from the highest
 * priority down. showNoticeDialog is the entry point. It parses the JSON once into noticeMap and a
 * descending priorities array, pops the top priority, picks the matching notice, and uses its pop
 * type and stored preferences to decide whether to show it or move straight on. showDialog builds
 * the dialog and reports a display event through reportData. Its button either exits through
 * exitApp or calls showNoticeDialog again, and the singleton's fields carry the shrinking queue
 * between these calls.
 */
package com.brilavan.game.utils.notice;

import cipher.KeyedDecoder;
import keydata.KeyMaterial;
import strdecode.IndexedDecoder;
import textbuild.DecodedAppender;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.TjManagerService;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.common.utils.ThreadUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.integrate.game.manager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice{

	static String TAG = IndexedDecoder.decode(195, new byte[]{});
	private static Notice instance;

	/**
	 * Notices still waiting, keyed by a field read from each item; showNoticeDialog removes an
	 * entry once picked, and isShowNotice reports false when it is empty.
	 */
	private HashMap<String,NoticeInfo> noticeMap = new HashMap<>();
	/**
	 * Priority values in parse order, later replaced by a list copy of the sorted priorities whose
	 * head showNoticeDialog removes on each call.
	 */
	private ArrayList priorityList = new ArrayList();



	/**
	 * Lazily creates the single instance on first call; all queue state lives on it, so every
	 * caller shares one queue.
	 */
	public static Notice getInstance() {
		if (instance == null) {
			instance = new Notice();
		}
		return instance;
	}



	private Dialog dialog;
	private Button confirmButton;
	private TextView tipView;
	private TextView titleView;
	/**
	 * Set after the first parseNotices call whatever its outcome, including empty input or a
	 * JSONException, so later calls never re-parse or refill the queue.
	 */
	private boolean parsed =  false;

	private Integer[] priorities;
	/**
	 * The notice picked by the latest showNoticeDialog call; the delayed runnables read this field
	 * when they run, not when they are posted.
	 */
	NoticeInfo curWindow;
	private Object[] result;

	/**
	 * Finishes and removes every task of the app, finishes the current activity if it is not
	 * already finishing, then ends the process.
	 */
	static void exitApp(Notice notice){
		Activity sContext = CoreManager.getInstance().getCurrentActivity();
		ActivityManager am = (ActivityManager) sContext.getSystemService(IndexedDecoder.decode(182, new byte[]{}));
		List<ActivityManager.AppTask> appTasks = am.getAppTasks();
		if (appTasks != null) {
			for (ActivityManager.AppTask appTask : appTasks) {
				LogUtil.i(TAG, IndexedDecoder.decode(90, new byte[]{}) + appTask.getTaskInfo());
				appTask.finishAndRemoveTask();
			}
		}
		if (!sContext.isFinishing()){
			sContext.finish();
		}
		System.exit(0);
	}

	private void parseNotices(String noticefo) {
		if(!parsed){
			if (!TextUtils.isEmpty(noticefo)) {
				try {
					JSONObject noticeObject = new JSONObject(noticefo);
					// Items are read only when the serialized object contains a marker string;
					// otherwise nothing is queued, yet parsed still becomes true.
					if (noticeObject.toString().contains(KeyedDecoder.decode(123, new byte[]{23, 120, 31, 118, 24, 86, 57, 77, 36, 71, 34}))) {
						JSONObject notice = noticeObject.optJSONObject(KeyedDecoder.decode(144, KeyMaterial.expand(new byte[]{})));
						JSONArray notices = notice.optJSONArray(KeyedDecoder.decode(43, KeyMaterial.expand(new byte[]{})));
						LogUtil.i(TAG, KeyedDecoder.decode(57, new byte[]{}) + notices.length());
						for (int i = 0; i < notices.length(); i++) {
							NoticeInfo info = new NoticeInfo();
							JSONObject noticeItem = notices.optJSONObject(i);
							info.setNoticeId(noticeItem.optString(KeyedDecoder.decode(7, new byte[]{}), KeyedDecoder.decode(31, new byte[]{})));
							info.setContent(noticeItem.optString(KeyedDecoder.decode(225, new byte[]{}), ""));
							info.setTitle(noticeItem.optString(KeyedDecoder.decode(112, new byte[]{}), KeyedDecoder.decode(195, KeyMaterial.expand(new byte[]{}))));
							info.setIndex(Integer.parseInt(noticeItem.optString(KeyedDecoder.decode(11, new byte[]{}), KeyedDecoder.decode(184, new byte[]{}))));
							int popType = Integer.parseInt(noticeItem.optString(KeyedDecoder.decode(128, new byte[]{}), KeyedDecoder.decode(120, new byte[]{})));
							info.setPopType(popType);
							// The popup count is read only for pop type 1003, the limited-times
							// type that showNoticeDialog checks it against.
							if (popType == 1003){
								info.setPopTimes(Integer.parseInt(noticeItem.optString(KeyedDecoder.decode(246, KeyMaterial.expand(new byte[]{})), KeyedDecoder.decode(230, new byte[]{}))));
							}
							info.setActionType(Integer.parseInt(noticeItem.optString(KeyedDecoder.decode(102, KeyMaterial.expand(new byte[]{})), KeyedDecoder.decode(250, KeyMaterial.expand(new byte[]{})))));

							noticeMap.put(noticeItem.optString(KeyedDecoder.decode(189, KeyMaterial.expand(new byte[]{})), KeyedDecoder.decode(49, KeyMaterial.expand(new byte[]{}))), info);
							// Each item adds one priority, so priorities always has one entry per
							// item, while a repeated map key overwrites and can leave noticeMap
							// smaller.
							priorityList.add(Integer.parseInt(noticeItem.optString(KeyedDecoder.decode(141, new byte[]{}), KeyedDecoder.decode(48, new byte[]{}))));
						}
						result = priorityList.toArray();
						priorities = arrayChange(result);
						LogUtil.i(TAG, KeyedDecoder.decode(143, new byte[]{}) + result.length + KeyedDecoder.decode(255, KeyMaterial.expand(new byte[]{})) + priorities.length);

						// sort priorities in descending order
						for (int i = 0; i < priorities.length - 1; i++) {
							for (int j = i+1; j < priorities.length; j++) {
								// Swaps whenever a later value is larger, so pass i leaves the
								// largest remaining value in slot i; e.g. [2, 5, 3] becomes [5, 2,
								// 3], then the second pass gives [5, 3, 2].
								if(priorities[i] < priorities[j]){
									int temp = priorities[i];
									priorities[i] = priorities[j];
									priorities[j] = temp;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			parsed = true;
		}
	}

	/**
	 * Copies element by element with a cast, so every element must be an Integer; an empty input
	 * gives an empty array.
	 */
	public Integer[] arrayChange(Object[] result) {
		Integer[] priorities = new Integer[result.length];
		for (int i = 0; i < result.length; i++) {
			priorities[i] = (Integer) result[i];
		}
		return priorities;
	}

	/**
	 * True only when the text is non-empty valid JSON containing a marker string and at least one
	 * notice is still queued; invalid JSON is logged and gives false.
	 */
	public boolean isShowNotice(String info) {
		if (!TextUtils.isEmpty(info)) {
			JSONObject noticeObject;
			try {
				noticeObject = new JSONObject(info);
				if (noticeObject.toString().contains(IndexedDecoder.decode(90, new byte[]{}))){
					return !noticeMap.isEmpty();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.d(TAG, KeyedDecoder.decode(100, new byte[]{}));
		}
		return false;
	}


	public void showDialog(final NoticeInfo info,final String text) {
		Activity sContext = CoreManager.getInstance().getCurrentActivity();
		// Nothing is shown or reported without a usable activity, and since the button is the only
		// way onward, the chain also stops here.
		if (sContext == null || sContext.isFinishing() || sContext.isDestroyed()) {
			return;
		}
		HashMap<String, String> tjparam = new HashMap<>();
		tjparam.put(KeyedDecoder.decode(119, new byte[]{}),info.getNoticeId());
		tjparam.put(KeyedDecoder.decode(126, new byte[]{}),IndexedDecoder.decode(115, new byte[]{}));
		Notice.reportData(sContext,tjparam);

		ConfigVigame.getInstance().hideVirtualButton(sContext);
		dialog = new Dialog(sContext, R.style.NoticeeDialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		RelativeLayout convertView ;
		// Orientation 0 selects the landscape layout; any other value uses the portrait one.
		if(ConfigVigame.getInstance().getScreenOrientation() == 0){
			convertView = (RelativeLayout) sContext.getLayoutInflater().inflate(R.layout.dialog_login_notice_landscape, null);
		}else{
			convertView = (RelativeLayout) sContext.getLayoutInflater().inflate(R.layout.dialog_login_notice_portrait, null);
		}

		tipView = (TextView) convertView.findViewById(R.id.login_notice_tip);
		titleView = (TextView) convertView.findViewById(R.id.login_notice_title);
		confirmButton = (Button) convertView.findViewById(R.id.login_notice_confirm);
		tipView.setText(info.getContent());
		titleView.setText(info.getTitle());
		tipView.setMovementMethod(ScrollingMovementMethod.getInstance());

		// Action type 1 labels the button as quit and 2 as close; other values leave the label as
		// inflated.
		if(info.getActionType() == 1){
			confirmButton.setText(R.string.login_notice_quit);
		}else if(info.getActionType() == 2){
			confirmButton.setText(R.string.login_notice_close);
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 2 queues the next notice before this dialog is cancelled; dialog still
				// refers to this one because showDialog, the only place it is reassigned, runs a
				// second later. Other action types only cancel, ending the chain.
				if (info.getActionType() == 1){
					exitApp(Notice.this);
				}else if(info.getActionType() == 2){
					showNoticeDialog(text);
				}
				dialog.cancel();
			}
		});

		dialog.setContentView(convertView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
		// -1 and -2 are the framework's MATCH_PARENT and WRAP_CONTENT, and rule 13 is
		// CENTER_IN_PARENT, so the container spans the width, wraps its height and is centred.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.height = -2;
		params.addRule(13);
		ll_container.setLayoutParams(params);
		dialog.show();
	}


	/**
	 * Dismisses any open dialog, then pops one priority per call and either shows its notice after
	 * a second or recurses to the next one.
	 */
	public void showNoticeDialog(final String noticefo) {
		// 显示公告
		if (dialog != null) {
			dialog.dismiss();
		}
		parseNotices(noticefo);
		if (isShowNotice(noticefo)) {
			if (priorities.length > 0) {
				// Rebuilds the list from the sorted array so index 0 is the highest remaining
				// priority.
				priorityList = new ArrayList<Integer>((List) Arrays.asList(priorities));
				curWindow = null;
				for (HashMap.Entry<String, NoticeInfo> userInfoEntry : noticeMap.entrySet()) {
					// HashMap order is unspecified, so if several notices share the index the last
					// one met wins; if none match, curWindow stays null and the chain stops,
					// though the priority is still consumed.
					if (userInfoEntry.getValue().getIndex() == (int) priorityList.get(0)) {
						curWindow = userInfoEntry.getValue();
					}
				}

				LogUtil.i(TAG, KeyedDecoder.decode(20, new byte[]{}) + priorityList);
				priorityList.remove(0);
				priorities = arrayChange(priorityList.toArray());

				LogUtil.i(TAG, KeyedDecoder.decode(161, new byte[]{}) + priorities);
				if (curWindow != null) {
					// Removing the picked notice keeps it from being chosen again in this run.
					noticeMap.remove(curWindow.getNoticeId());
					StringBuilder builder = new StringBuilder();
					DecodedAppender.append(new byte[]{}, 7, builder);
					builder.append(curWindow.getNoticeId());
					DecodedAppender.append(new byte[]{}, 33, builder);
					LogUtil.i(TAG, builder.append(curWindow.getPopType()).toString());
					ThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A skipped notice calls showNoticeDialog again at once for the next
							// priority, and this recursion ends when priorities or noticeMap runs
							// out; unknown pop types neither show nor recurse, ending the chain.
							switch (curWindow.getPopType()) {
								case 1001:
									// 初次打开
									if (!SPUtil.getBoolean(TAG, IndexedDecoder.decode(96, new byte[]{}) + curWindow.getNoticeId(), false)) {
										SPUtil.setBoolean(TAG, KeyedDecoder.decode(45, new byte[]{}) + curWindow.getNoticeId(), true);
										HandlerUtil.postDelayed(new Runnable() {
											@Override
											public void run() {
												showDialog(curWindow, noticefo);
											}
										}, 1000);
									} else {
										showNoticeDialog(noticefo);
									}
									break;
								case 1002:
									// 每日首次打开
									int day = SPUtil.getInt(TAG, KeyedDecoder.decode(133, new byte[]{}) + curWindow.getNoticeId(), -1);
									int curDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
									if (day != -1 && day == curDay) {
										showNoticeDialog(noticefo);
									} else {
										SPUtil.setInt(TAG, KeyedDecoder.decode(232, new byte[]{}) + curWindow.getNoticeId(), curDay);
										LogUtil.i(TAG, KeyedDecoder.decode(171, new byte[]{}) + SPUtil.getInt(TAG, IndexedDecoder.decode(13, new byte[]{}), 0));
										HandlerUtil.postDelayed(new Runnable() {
											@Override
											public void run() {
												showDialog(curWindow, noticefo);
											}
										}, 1000);
									}
									break;
								case 1003:
									// 限制次数
									int times = SPUtil.getInt(TAG, KeyedDecoder.decode(190, new byte[]{}) + curWindow.getNoticeId(), 0);
									if (times < curWindow.getPopTimes()) {
										SPUtil.setInt(TAG, IndexedDecoder.decode(31, new byte[]{}) + curWindow.getNoticeId(), times + 1);
										LogUtil.i(TAG, IndexedDecoder.decode(12, new byte[]{}) + SPUtil.getInt(TAG, KeyedDecoder.decode(96, new byte[]{}) + curWindow.getNoticeId(), 0));
										HandlerUtil.postDelayed(new Runnable() {
											@Override
											public void run() {
												showDialog(curWindow, noticefo);
											}
										}, 1000);
									} else {
										showNoticeDialog(noticefo);
									}

									break;
								default:
									break;
							}
						}
					});

				}
			}
		}
	}

	/**
	 * Sends an analytics event with the given parameters only when a statistics service is
	 * registered; otherwise the call does nothing.
	 */
	public static void reportData(Context context, HashMap<String, String> hashMap){
		TjManagerService tjManagerService = ManagerService.TjManagerServiceImp;
		if (tjManagerService!= null){
			tjManagerService.event(context, IndexedDecoder.decode(116, new byte[]{}), hashMap);
		}
	}
}
