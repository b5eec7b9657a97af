/*
 * Stores analytics events in three local SQLite databases (ordinary events, crash events, and
 * events recorded under a different pid or version) and uploads them in batches over HTTP. Each
 * upload reads a batch and wraps the rows into the events array of the common-parameter object
 * from DNFieldManager. It then deletes the rows it read, posts the encoded JSON, and saves the
 * batch again if the reply is not a success. For ordinary events, queryAndSend first asks
 * isLimitDataSend, then sets the shared data_states flag to 1 while a batch is in flight; every
 * exit of its worker sets the flag back to 0. initDB must run before saves, deletes or queries do
 * real work, because each helper field stays null until then.
 */
package com.brilavan.tj.dnstatistics.db;

import KeyPool.ByteStringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import codec.ByteArrayTransformer;

import com.brilavan.core.common.net.HttpClientManager;
import com.brilavan.core.common.net.HttpResponse;
import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.StringConfig;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.SystemInformation;
import com.brilavan.tj.dnstatistics.business.DNFieldManager;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.brilavan.tj.dnstatistics.data.VariableData;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;
import com.brilavan.tj.dnstatistics.utils.DNOKHttpUtils;
import com.brilavan.tj.dnstatistics.utils.DNThreadPools;

import ConfigKeys.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringBuilderAppender;

/**
 * 描述：  本地数据库管理
 */
public class DNSQLManager {
    /**
     * Created lazily by getInstance.
     */
    private static DNSQLManager instance;
    /**
     * Holds 1 while queryAndSend has a batch in flight and 0 otherwise; isLimitDataSend refuses to
     * start another batch when it reads 1. The field is public, and ipDomainSend also sets it back
     * to 0.
     */
    public int data_states = 0;
    /**
     * The three helpers stay null until initDB runs. The save and delete methods test their field
     * and only log when it is null, so anything saved before initDB is not stored.
     */
    private CrashSQLiteHelper crashHelper;
    private DatabaseHelper eventHelper;
    private OldVersionDataSQLiteHelper oldVersionHelper;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DNSQLManager() {
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static DNSQLManager getInstance() {
        if (instance == null) {
            instance = new DNSQLManager();
        }
        return instance;
    }

    /**
     * 按运行时间换算事件时间戳，并移除内部字段
     */
    public JSONObject checkData(JSONObject header, String uniqueId) {
        // Parses the second argument as an event JSON string and returns the edited object; the
        // header argument is not used. When the time-status field is 0, it converts the stored
        // elapsed-since-boot value into wall-clock time against the calibrated DNTimeUtils clock,
        // then strips several internal fields. It returns null if the string is not valid JSON,
        // and a partly edited object if a later step throws.
        JSONObject jBody = null;
        try {
            jBody = new JSONObject(uniqueId);
            int time_status = jBody.optInt(ByteStringDecoder.decode(96, new byte[]{}));
            if (time_status == 0) {
                long runtime = jBody.optLong(StringDecoder.decode(246, new byte[]{}));
                long curruntime = SystemClock.elapsedRealtime();
                // A runtime of 0, or one at or above the current elapsedRealtime, cannot be placed
                // in this boot's timeline, so the event keeps the timestamp it already has.
                if (runtime > 0 && runtime < curruntime) {
                    // The event's age is the difference between the two elapsed values, and it is
                    // subtracted from calibrated now. Example: curruntime 500000 and runtime
                    // 420000 give an age of 80000 ms, so a calibrated now of 1000000000 yields
                    // realTime 999920000.
                    long realTime = DNTimeUtils.getInstance().getDate().getTime() - (curruntime - runtime);
                    jBody.put(ByteStringDecoder.decode(10, new byte[]{}), realTime);
                }
            }
            // These removals run whether or not the time was converted.
            jBody.remove(StringDecoder.decode(154, new byte[]{}));
            jBody.remove(StringDecoder.decode(195, new byte[]{}));
            jBody.remove(ByteStringDecoder.decode(173, new byte[]{}));
            jBody.remove(ByteStringDecoder.decode(204, new byte[]{}));
            jBody.remove(ByteStringDecoder.decode(234, new byte[]{}));
            jBody.remove(ByteStringDecoder.decode(130, new byte[]{}));
            jBody.remove(StringDecoder.decode(175, new byte[]{}));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(ByteStringDecoder.decode(200, new byte[]{}), ByteStringDecoder.decode(80, new byte[]{}) + e);
        }
        return jBody;
    }

    /**
     * 旧版本事件数据处理
     *
     * @param body 原事件数据
     */
    public JSONObject checkOldData(JSONObject header, String body) {
        // Does the same time conversion as checkData for rows from the old-version table, but also
        // copies five body fields into header as strings and then removes fields from the body.
        // oldEventDataUpload passes one shared header for every row, so each row overwrites those
        // header keys and the header ends up with the values of the last row processed.
        JSONObject jBody = null;
        try {
            jBody = new JSONObject(body);
            int time_status = jBody.optInt(ByteStringDecoder.decode(217, new byte[]{}));
            if (time_status == 0) {
                long runtime = jBody.optLong(StringDecoder.decode(153, new byte[]{}));
                long curruntime = SystemClock.elapsedRealtime();
                if (runtime > 0 && runtime < curruntime) {
                    long realTime = DNTimeUtils.getInstance().getDate().getTime() - (curruntime - runtime);
                    jBody.put(StringDecoder.decode(105, new byte[]{}), realTime);
                }
            }
            jBody.remove(StringDecoder.decode(165, new byte[]{}));
            jBody.remove(ByteStringDecoder.decode(223, new byte[]{}));
            //参数转移到header
            header.put(StringDecoder.decode(147, new byte[]{}), jBody.optString(ByteStringDecoder.decode(137, new byte[]{})));
            header.put(StringDecoder.decode(1, new byte[]{}), jBody.optString(ByteStringDecoder.decode(10, new byte[]{})));
            header.put(StringDecoder.decode(135, new byte[]{}), jBody.optString(StringDecoder.decode(103, new byte[]{})));
            header.put(StringDecoder.decode(102, new byte[]{}), jBody.optString(StringDecoder.decode(246, new byte[]{})));
            header.put(ByteStringDecoder.decode(225, new byte[]{}), jBody.optString(StringDecoder.decode(74, new byte[]{})));
            //参数移除
            jBody.remove(ByteStringDecoder.decode(74, new byte[]{}));
            jBody.remove(ByteStringDecoder.decode(9, new byte[]{}));
            jBody.remove(StringDecoder.decode(148, new byte[]{}));
            jBody.remove(StringDecoder.decode(194, new byte[]{}));
            jBody.remove(ByteStringDecoder.decode(69, new byte[]{}));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(ByteStringDecoder.decode(203, new byte[]{}), ByteStringDecoder.decode(224, new byte[]{}) + e);
        }
        return jBody;

    }

    /**
     * 事件的pid或版本与当前apk不一致时，存入旧版本表
     *
     * @param body 事件数据
     */
    private boolean saveIfVersionChanged(String body) {
        // Compares the event's pid and version fields with the running app's SystemInformation
        // values. If both fields are present and either one differs, the whole body goes to the
        // old-version table and true is returned, so queryAndSend leaves the event out of the
        // batch. Example: an equal pid with event version "5" and app version "6" means the event
        // is moved. An event missing either field, or whose JSON fails to parse, returns false and
        // is sent normally.
        boolean ifVersionChanged = false;
        try {
            JSONObject jBody = new JSONObject(body);
            String pid = SystemInformation.getInstance().pid;
            String bpid = jBody.optString(StringDecoder.decode(252, new byte[]{}));
            String version_code = SystemInformation.getInstance().ver;
            String bversion_code = jBody.optString(StringDecoder.decode(21, ByteArrayTransformer.transform(new byte[]{})));
            // getString throws when this key is absent. The catch then returns false, so such an
            // event is sent with the current batch even if its pid or version differs.
            String dn_id = jBody.getString(StringDecoder.decode(125, ByteArrayTransformer.transform(new byte[]{})));
            if (!TextUtils.isEmpty(bpid) && !TextUtils.isEmpty(bversion_code)
                    && (!TextUtils.equals(pid, bpid) || !TextUtils.equals(version_code, bversion_code)))
            {
                saveOldEvent(dn_id, body);
                ifVersionChanged = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(StringDecoder.decode(255, new byte[]{}), StringDecoder.decode(214, new byte[]{}) + e);
        }
        return ifVersionChanged;
    }

    /**
     * 判断是否限制发送数据
     */
    public boolean isLimitDataSend() {
        // Returns true to hold back sending. The checks run in a fixed order and the first one
        // that applies decides: a batch already in flight, no network, an uncalibrated clock,
        // missing device identifiers, the first-minute identifier rules, and finally a missing
        // event database.
        if (data_states == 1) {
            LogUtil.d(StringDecoder.decode(178, new byte[]{}), StringDecoder.decode(64, new byte[]{}));
            return true;
        }
        Context mContext = DNLogicManager.getInstance().mContext;
        //获取网络状态
        boolean networ_status = DNDataUtils.getInstance().isNetworkAvailable(mContext);
        if (!networ_status) {
            LogUtil.d(ByteStringDecoder.decode(193, new byte[]{}), ByteStringDecoder.decode(85, new byte[]{}));
            return true;
        }
        // The persisted boolean lets sending go ahead without calibration in this process.
        // Otherwise checkTime is triggered and this call declines, so a later call can pass once
        // isCalibrated has become true.
        boolean getTimeServer = MMKVUtils.getBoolean(StringDecoder.decode(60, new byte[]{}), false);
        if (!DNTimeUtils.getInstance().isCalibrated && !getTimeServer) {
            //等待时间戳校准刷新一次
            DNTimeUtils.getInstance().checkTime();
            LogUtil.d(StringDecoder.decode(151, new byte[]{}), StringDecoder.decode(199, new byte[]{}));
            return true;
        }

        //发送的限制
        long time_current = System.currentTimeMillis();
        long dnfirsttime = VariableData.getInstance().initTime;
        // With no recorded init time, the first-minute window below would be skipped, because
        // time_current minus 0 is far above 60000. This branch therefore demands both identifiers
        // up front.
        if (dnfirsttime == 0 && (TextUtils.isEmpty(SystemInformation.getInstance().getAndroidId()) || TextUtils.isEmpty(SystemInformation.getInstance().getUMID()))) {
            String tag = StringDecoder.decode(195, new byte[]{});
            StringBuilder builder = new StringBuilder();
            StringBuilderAppender.appendDecoded(20, new byte[]{}, builder, dnfirsttime);
            LogUtil.d(tag, builder.append(ByteStringDecoder.decode(249, new byte[]{})).toString());
            return true;
        }
        // Within 60 seconds of initTime, the identifiers required depend on the channel. An empty
        // channel, or one containing the marker string, needs only the Android ID; any other
        // channel needs both the Android ID and the UMID. Example: initTime 30000 ms ago, a
        // non-empty unmarked channel and no UMID returns true. After 60 seconds this block
        // requires neither identifier.
        if (time_current - dnfirsttime <= 60000) {//现在时间距离首次时间还不足一分钟
            String buyChannel = Utils.getChannel();
            if(TextUtils.isEmpty(buyChannel) || buyChannel.contains(StringDecoder.decode(249, new byte[]{}))){
                if (TextUtils.isEmpty(SystemInformation.getInstance().getAndroidId())) {
                    LogUtil.d(ByteStringDecoder.decode(53, new byte[]{}), ByteStringDecoder.decode(115, new byte[]{}));
                    return true;
                }
            }else{
                if (TextUtils.isEmpty(SystemInformation.getInstance().getAndroidId()) || TextUtils.isEmpty(SystemInformation.getInstance().getUMID())) {
                    LogUtil.d(ByteStringDecoder.decode(179, new byte[]{}), StringDecoder.decode(128, new byte[]{}));
                    return true;
                }
            }
        }

        // Checked last, and queryAndSend's worker relies on it: once this returns false,
        // eventHelper is non-null when the worker runs, since no shown code sets it back to null.
        if (eventHelper == null) {//没获取到db
            LogUtil.d(ByteStringDecoder.decode(244, new byte[]{}), StringDecoder.decode(51, new byte[]{}));
            return true;
        }
        return false;
    }

    /**
     * 查询并发送数据
     */
    public synchronized void queryAndSend() {
        // synchronized covers only the check and the scheduling. The batch itself runs on a
        // DNThreadPools thread after this method returns, so data_states is what stops a second
        // call from starting a batch while one is running.
        if (isLimitDataSend()) {//限制发送
            return;
        }
        // Set before scheduling, so a call that arrives before the worker starts is already
        // refused.
        data_states = 1;
        //在线程池中查询并发送
        if (!DNThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //查询并获取待发送数据
                StringBuffer buffer = new StringBuffer();
                Cursor cursor = null;
                JSONArray taken = null;//已从库中删除、尚未确认送达的事件
                try {
                    SQLiteDatabase database = eventHelper.getWritableDatabase();
                    // The value from getMount() is appended to the query text. count is the number
                    // of rows returned and goes into the header as-is, so it can exceed the number
                    // of events actually included when some rows are moved to the old-version
                    // table.
                    cursor = database.rawQuery(StringDecoder.decode(216, new byte[]{}) + DNDataUtils.getInstance().getMount(), null);
                    int count = cursor.getCount();
                    if (count == 0) {
                        // Resetting here matters: returning with data_states at 1 would make
                        // isLimitDataSend refuse every later batch.
                        data_states = 0;
                        LogUtil.d(ByteStringDecoder.decode(201, new byte[]{}), StringDecoder.decode(13, new byte[]{}));
                        return;
                    }

                    JSONObject json = DNFieldManager.getInstance().getSDKField();//公参
                    json.put(ByteStringDecoder.decode(26, new byte[]{}), SystemInformation.getInstance().getUMID());
                    json.put(ByteStringDecoder.decode(156, new byte[]{}), SystemInformation.getInstance().getAndroidId());
                    json.put(StringDecoder.decode(228, new byte[]{}), DNTimeUtils.getInstance().getDate().getTime());
                    json.put(StringDecoder.decode(92, new byte[]{}), count);
                    // The events array is taken from the common-parameter object, so each put
                    // fills the same JSON that is serialized later.
                    JSONArray events = json.getJSONArray(ByteStringDecoder.decode(205, new byte[]{}));
                    //数据格式转换到JsonArray里
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(181, new byte[]{})));
                        String event = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(208, new byte[]{})));
                        // Both branches fall through to record the id, so moved rows are deleted
                        // from the event table too; they then exist only in the old-version table.
                        if (saveIfVersionChanged(event)) {//事件版本不一致-已存入旧版本表
                        } else {//事件版本一致-不额外处理
                            JSONObject jsonEvent = checkData(json, event);
                            events.put(jsonEvent);
                        }
                        //记录已取出的id
                        buffer.append(id + ByteStringDecoder.decode(195, new byte[]{}));
                    }
                    cursor.close();

                    if (buffer.length() > 0) {//需要删除的
                        buffer.deleteCharAt(buffer.length() - 1);//去掉最后一个分隔符
                    }

                    //先删除已取出的数据，发送失败再重新插入
                    delete(buffer.toString());
                    // Assigned only after the delete, so the catch saves events again only once
                    // they are gone from the table. An exception before this point leaves the rows
                    // in place, and nothing is saved twice.
                    taken = events;

                    // This happens when every row in the batch was moved to the old-version table;
                    // those rows are already deleted here, so there is nothing to post.
                    if (events.length() == 0) {
                        data_states = 0;
                        LogUtil.d(ByteStringDecoder.decode(30, new byte[]{}), ByteStringDecoder.decode(201, new byte[]{}));
                        return;
                    }

                    String params = json.toString();
                    LogUtil.d(ByteStringDecoder.decode(78, new byte[]{}), ByteStringDecoder.decode(80, new byte[]{}) + params);
                    // The post is synchronous on the worker thread, and its body is the encoded
                    // form of the whole JSON object, header and events together.
                    byte[] content = DNDataUtils.getInstance().encodeData(params);
                    String url = DNDataUtils.getInstance().getBD_URL();
                    HttpResponse response = HttpClientManager.getInstance().postDataSync(url, content);
                    String result = response.getBody();
                    LogUtil.d(StringDecoder.decode(124, new byte[]{}), ByteStringDecoder.decode(81, new byte[]{}) + url + StringDecoder.decode(137, new byte[]{}) + result);
                    //处理返回结果
                    if (StringDecoder.decode(168, new byte[]{}).equals("" + response.getCode())) {
                        JSONObject data = new JSONObject(result);
                        int code = data.optInt(ByteStringDecoder.decode(176, new byte[]{}));
                        String msg = data.optString(ByteStringDecoder.decode(221, new byte[]{}));
                        if (code == 200) {
                            // Cleared first so that if keyBehaviorParameter throws, the catch does
                            // not save again events the server has accepted.
                            taken = null;
                            keyBehaviorParameter(data);
                            //发送结果状态 0可用，1不可用
                            data_states = 0;
                            LogUtil.d(StringDecoder.decode(248, new byte[]{}), ByteStringDecoder.decode(6, new byte[]{}) + code + StringDecoder.decode(140, new byte[]{}) + msg);
                        } else {
                            //发送失败，则插入数据库
                            data_states = 0;
                            LogUtil.d(ByteStringDecoder.decode(180, new byte[]{}), StringDecoder.decode(122, new byte[]{}) + code + ByteStringDecoder.decode(186, new byte[]{}) + msg);
                            // Events are saved back in their checked form, with the time converted
                            // and internal fields removed. They are saved with a constant first
                            // argument rather than their original ids.
                            sendFailedInsertHistoricalData(events);
                        }
                    } else {
                        data_states = 0;
                        LogUtil.d(StringDecoder.decode(91, new byte[]{}), StringDecoder.decode(200, new byte[]{}));
                        sendFailedInsertHistoricalData(events);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    data_states = 0;
                    LogUtil.e(ByteStringDecoder.decode(65, new byte[]{}), StringDecoder.decode(228, new byte[]{}) + e);
                    // taken is null when the failure came before the delete or after a success; in
                    // both cases nothing is saved again.
                    if (taken != null) {
                        sendFailedInsertHistoricalData(taken);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        })) {
            // execute returned false, so the task was not accepted. Setting the flag back to 0
            // keeps isLimitDataSend from blocking every later call.
            data_states = 0;//线程池拒绝了任务，下次仍可发送
        }
    }

    /**
     * 发送事件出错，保存到数据库
     */
    public void sendFailedInsertHistoricalData(JSONArray array) {
        // Inserts each element again through save. getJSONObject throws on an element that is not
        // an object, which ends the loop: earlier elements stay saved and later ones are not
        // saved.
        LogUtil.d(StringDecoder.decode(162, new byte[]{}), StringDecoder.decode(134, new byte[]{}));
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                save(StringDecoder.decode(116, new byte[]{}), jsonObject.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(ByteStringDecoder.decode(230, new byte[]{}), StringDecoder.decode(76, new byte[]{}) + e);

        }
    }

    /**
     * Reads attribution values from a successful upload reply. Each one is stored in MMKV only
     * when nothing is stored yet and the reply value is non-empty, so the first non-empty value
     * wins and later replies do not overwrite it.
     */
    public void keyBehaviorParameter(JSONObject jsonObject){
        LogUtil.d(StringDecoder.decode(90, new byte[]{}), StringDecoder.decode(24, new byte[]{}));
        String key = StringConfig.dn_group_id;
        String groupId = MMKVUtils.getString(key, "");
        if (TextUtils.isEmpty(groupId)) {
            String strCont = jsonObject.optString(StringDecoder.decode(25, new byte[]{}));
            if (!TextUtils.isEmpty(strCont)) {
                MMKVUtils.putString(key, strCont);
                LogUtil.d(ByteStringDecoder.decode(213, new byte[]{}), ByteStringDecoder.decode(113, new byte[]{}) + strCont);
            }
        }
        //计划ID
        key = StringConfig.dn_plan_id;
        String plan_oaid = MMKVUtils.getString(key, "");
        if (TextUtils.isEmpty(plan_oaid)) {
            String strCont = jsonObject.optString(StringDecoder.decode(185, new byte[]{}));
            if (!TextUtils.isEmpty(strCont)) {
                MMKVUtils.putString(key, strCont);
                LogUtil.d(StringDecoder.decode(128, new byte[]{}), StringDecoder.decode(206, new byte[]{}) + strCont);
            }
        }
        //广告ID
        key = StringConfig.dn_advertisement_id;
        String advertisement_id = MMKVUtils.getString(key, "");
        if (TextUtils.isEmpty(advertisement_id)) {
            String strCont = jsonObject.optString(StringDecoder.decode(186, new byte[]{}));
            if (!TextUtils.isEmpty(strCont)) {
                MMKVUtils.putString(key, strCont);
                LogUtil.d(StringDecoder.decode(113, new byte[]{}), StringDecoder.decode(127, new byte[]{}) + strCont);
            }
        }

        // The buy channel is applied only while isSetBuyChannel is false and both channel values
        // are non-empty. It then persists two flags, passes the values to CoreManager and tracks
        // an event that carries the whole reply.
        boolean isSet = DNDataUtils.getInstance().isSetBuyChannel();
        if (!isSet) {
            String buy_channel = jsonObject.optString(StringDecoder.decode(241, new byte[]{}));
            String buy_channel_extra = jsonObject.optString(ByteStringDecoder.decode(201, new byte[]{}));
            if (!TextUtils.isEmpty(buy_channel) && !TextUtils.isEmpty(buy_channel_extra)) {
                MMKVUtils.putInt(ByteStringDecoder.decode(236, new byte[]{}), 1);
                //设置购买渠道
                CoreManager.getInstance().setBuyChannel(buy_channel, buy_channel_extra, 0);
                MMKVUtils.putBoolean(ByteStringDecoder.decode(65, new byte[]{}), true);
                String tag = StringDecoder.decode(138, new byte[]{});
                StringBuilder builder = new StringBuilder();
                app.text.TextUtil.appendDecodedText(102, new byte[]{}, builder, buy_channel_extra);
                LogUtil.d(tag, builder.append(ByteStringDecoder.decode(37, new byte[]{})).append(buy_channel).toString());
                Map<String, Object> payload = new HashMap<>();
                payload.put(ByteStringDecoder.decode(244, new byte[]{}), jsonObject.toString());
                payload.put(StringDecoder.decode(210, new byte[]{}), StringDecoder.decode(189, new byte[]{}));
                DNLogicManager.getInstance().trackEvents(StringDecoder.decode(192, new byte[]{}), payload);
            }
        }

    }

    /**
     * Inserts one row into the event table, with uniqueId and body as bound arguments. It only
     * logs when initDB has not run, and a database error is logged and swallowed, so callers
     * cannot tell the insert failed.
     */
    public void save(String uniqueId, String body) {
        LogUtil.d(StringDecoder.decode(87, new byte[]{}), ByteStringDecoder.decode(116, new byte[]{}) + uniqueId);
        if (eventHelper == null) {
            LogUtil.d(ByteStringDecoder.decode(126, new byte[]{}), ByteStringDecoder.decode(67, new byte[]{}));
            return;
        }
        try {
            SQLiteDatabase db = eventHelper.getWritableDatabase();
            db.execSQL(ByteStringDecoder.decode(124, new byte[]{}), new String[]{uniqueId, body});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode(217, new byte[]{}), e.getMessage());
        }
    }

    /**
     * Same insert pattern as save, against the old-version table that oldEventDataUpload reads
     * from.
     */
    public void saveOldEvent(String uniqueId, String body) {
        LogUtil.d(StringDecoder.decode(236, new byte[]{}), ByteStringDecoder.decode(216, new byte[]{}) + uniqueId);
        if (oldVersionHelper == null) {
            LogUtil.d(StringDecoder.decode(250, new byte[]{}), ByteStringDecoder.decode(235, new byte[]{}));
            return;
        }
        try {
            SQLiteDatabase db = oldVersionHelper.getWritableDatabase();
            db.execSQL(StringDecoder.decode(73, new byte[]{}), new String[]{uniqueId, body});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode(25, new byte[]{}), e.getMessage());
        }
    }

    /**
     * 保存崩溃日志
     */
    public void saveCrashEvent(String uniqueId, String body) {
        // Same insert pattern against the crash table that crashRealtTimeUpload reads from.
        LogUtil.d(StringDecoder.decode(58, new byte[]{}), ByteStringDecoder.decode(8, new byte[]{}) + uniqueId);
        if (crashHelper == null) {
            LogUtil.d(ByteStringDecoder.decode(64, new byte[]{}), StringDecoder.decode(8, new byte[]{}));
            return;
        }
        try {
            SQLiteDatabase db = crashHelper.getWritableDatabase();
            db.execSQL(ByteStringDecoder.decode(207, new byte[]{}), new String[]{uniqueId, body});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(ByteStringDecoder.decode(10, new byte[]{}), e.getMessage());
        }
    }

    public void realtTimeReporting(String identifier, Map<String, Object> properties) {
        // Hands the properties and identifier to an UploadRunnable on the thread pool and returns
        // at once; the boolean from execute is not checked here.
        DNThreadPools.getInstance().execute(new UploadRunnable(properties, identifier));
    }

    /**
     * 读取事件表中的事件数量，失败时返回-1
     */
    public synchronized int getEventCount() {
        // Returns the first column of the first row of the count query. Any throwable, including
        // the NullPointerException from calling it before initDB, yields -1.
        Cursor cursor = null;
        try {
            cursor = eventHelper.getWritableDatabase().rawQuery(StringDecoder.decode(211, new byte[]{}), null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            LogUtil.e(ByteStringDecoder.decode(250, new byte[]{}), ByteStringDecoder.decode(207, new byte[]{}) + e.getMessage());
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 初始化数据库
     */
    public void initDB(Context context) {
        // Creates each helper only when its field is null, so repeated calls keep the existing
        // helpers; all three are created with version 1.
        if (eventHelper == null) {
            //初始化DB
            eventHelper = new DatabaseHelper(context, ByteStringDecoder.decode(44, new byte[]{}), null, 1);
        }
        if (crashHelper == null) {
            crashHelper = new CrashSQLiteHelper(context,StringDecoder.decode(52, new byte[]{}),null,1);
        }
        if (oldVersionHelper == null) {
            oldVersionHelper = new OldVersionDataSQLiteHelper(context,StringDecoder.decode(54, new byte[]{}),null,1);
        }
    }

    /**
     * Posts already encoded content to the IP URL. A null response or a status other than 200
     * saves events back to the event table, while an exception only sets data_states to 0 and
     * logs.
     */
    public void ipDomainSend(byte[] content, JSONArray events) {
        try {
            //发送数据
            String url = DNDataUtils.getInstance().getBD_IP_URL();
            Response response = DNOKHttpUtils.getInstance().post(url, content);
            if (response != null) {
                int code = response.code();
                if (code == 200) {
                    //发送结果状态 0可用，1不可用
                    data_states = 0;
                    LogUtil.d(StringDecoder.decode(116, new byte[]{}), ByteStringDecoder.decode(239, new byte[]{}));
                } else {
                    LogUtil.d(StringDecoder.decode(197, new byte[]{}), StringDecoder.decode(114, new byte[]{}) + code + StringDecoder.decode(169, new byte[]{}) + response.message());
                    data_states = 0;
                    sendFailedInsertHistoricalData(events);
                }
            } else {
                LogUtil.d(ByteStringDecoder.decode(148, new byte[]{}), StringDecoder.decode(224, new byte[]{}));
                data_states = 0;
                sendFailedInsertHistoricalData(events);
            }
        } catch (Throwable e) {
            data_states = 0;
            e.printStackTrace();
            LogUtil.d(ByteStringDecoder.decode(26, new byte[]{}), StringDecoder.decode(6, new byte[]{}) + e);
        }
    }

    /**
     * 删除事件
     */
    public void delete(String uniqueId) {
        // Splices the id list from queryAndSend between two fixed fragments and runs the result as
        // one statement. Errors are logged, not thrown, so queryAndSend goes on to send even if
        // the delete failed.
        if (eventHelper == null) {
            LogUtil.d(ByteStringDecoder.decode(15, new byte[]{}), StringDecoder.decode(181, new byte[]{}));
            return;
        }
        try {
            SQLiteDatabase db = eventHelper.getWritableDatabase();
            db.execSQL(StringDecoder.decode(152, new byte[]{}) + uniqueId + ByteStringDecoder.decode(85, new byte[]{}));
            LogUtil.d(ByteStringDecoder.decode(194, new byte[]{}), StringDecoder.decode(36, new byte[]{}) + uniqueId + ByteStringDecoder.decode(175, new byte[]{}));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(ByteStringDecoder.decode(134, new byte[]{}), e.getMessage());
        }
    }

    /**
     * 删除崩溃事件
     */
    private void deleteCrashEvents(String uniqueId) {
        // Same statement pattern as delete, run on the crash table.
        if (crashHelper == null) {
            LogUtil.d(ByteStringDecoder.decode(137, new byte[]{}), ByteStringDecoder.decode(232, new byte[]{}));
            return;
        }
        try {
            SQLiteDatabase db = crashHelper.getWritableDatabase();
            db.execSQL(ByteStringDecoder.decode(137, new byte[]{}) + uniqueId + StringDecoder.decode(29, new byte[]{}));
            LogUtil.d(ByteStringDecoder.decode(132, new byte[]{}), StringDecoder.decode(25, new byte[]{}) + uniqueId + StringDecoder.decode(21, new byte[]{}));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode(88, new byte[]{}), e.getMessage());
        }
    }
    /**
     * 旧版本事件删除
     */
    private void deleteOldEvents(String uniqueId) {
        // Same statement pattern as delete, run on the old-version table.
        if (oldVersionHelper == null) {
            LogUtil.d(ByteStringDecoder.decode(221, new byte[]{}), StringDecoder.decode(79, new byte[]{}));
            return;
        }
        try {
            SQLiteDatabase db = oldVersionHelper.getWritableDatabase();
            db.execSQL(StringDecoder.decode(18, new byte[]{}) + uniqueId + StringDecoder.decode(212, new byte[]{}));
            LogUtil.d(StringDecoder.decode(255, new byte[]{}), StringDecoder.decode(203, new byte[]{}) + uniqueId + StringDecoder.decode(23, new byte[]{}));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(ByteStringDecoder.decode(148, new byte[]{}), e.getMessage());
        }
    }

    /**
     *  发送崩溃事件
     *  1.不需要做公参上传时间校验和屏蔽判断
     */
    public void crashRealtTimeUpload() {
        // Crash batches do not call isLimitDataSend or touch data_states, so one can run alongside
        // a batch from queryAndSend.
        DNThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (crashHelper == null) {//数据库尚未初始化（init 之前）
                    return;
                }
                //重新搜库把数据发了
                StringBuffer buffer = new StringBuffer();
                JSONArray taken = null;//已从库中删除、尚未确认送达的事件
                SQLiteDatabase database = crashHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery(ByteStringDecoder.decode(234, new byte[]{}) + DNDataUtils.getInstance().getMount(), null);
                try {
                    // No row is moved elsewhere on this path, so a non-zero count always gives a
                    // non-empty events array to post.
                    int count = cursor.getCount();
                    if (count == 0) {
                        LogUtil.d(ByteStringDecoder.decode(214, new byte[]{}), ByteStringDecoder.decode(8, new byte[]{}));
                        return;
                    }

                    JSONObject json = DNFieldManager.getInstance().getSDKField();//公参
                    json.put(ByteStringDecoder.decode(250, new byte[]{}), SystemInformation.getInstance().getUMID());
                    json.put(StringDecoder.decode(252, new byte[]{}), SystemInformation.getInstance().getAndroidId());
                    json.put(ByteStringDecoder.decode(253, new byte[]{}), DNTimeUtils.getInstance().getDate().getTime());
                    json.put(StringDecoder.decode(164, new byte[]{}), count);
                    JSONArray events = json.getJSONArray(ByteStringDecoder.decode(164, new byte[]{}));
                    //数据格式转换到JsonArray里
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(ByteStringDecoder.decode(116, new byte[]{})));
                        String bodyString = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decode(226, new byte[]{})));
                        JSONObject jsonEvent = checkData(json, bodyString);
                        events.put(jsonEvent);
                        //记录已取出的id
                        buffer.append(id + StringDecoder.decode(217, new byte[]{}));
                    }
                    cursor.close();

                    if (buffer.length() > 0) {//需要删除的
                        buffer.deleteCharAt(buffer.length() - 1);//去掉最后一个分隔符
                    }

                    //先删除已取出的数据，发送失败再重新插入
                    deleteCrashEvents(buffer.toString());
                    taken = events;
                    String params = json.toString();
                    LogUtil.d(StringDecoder.decode(226, new byte[]{}), StringDecoder.decode(232, new byte[]{}) + params);
                    byte[] content = DNDataUtils.getInstance().encodeData(params);
                    String url = DNDataUtils.getInstance().getBD_URL();
                    HttpResponse response = HttpClientManager.getInstance().postDataSync(url, content);
                    String result = response.getBody();
                    LogUtil.d(StringDecoder.decode(62, new byte[]{}), ByteStringDecoder.decode(23, new byte[]{}) + url + StringDecoder.decode(198, new byte[]{}) + result);
                    //处理返回结果
                    if (ByteStringDecoder.decode(170, new byte[]{}).equals("" + response.getCode())) {
                        JSONObject data = new JSONObject(result);
                        int code = data.optInt(ByteStringDecoder.decode(170, new byte[]{}));
                        String msg = data.optString(StringDecoder.decode(165, new byte[]{}));
                        if (code == 200) {//成功
                            // Cleared so the catch does not save an accepted batch a second time.
                            taken = null;
                            LogUtil.d(StringDecoder.decode(225, new byte[]{}), StringDecoder.decode(101, new byte[]{}) + code + StringDecoder.decode(253, new byte[]{}) + msg);
                        } else {
                            //发送失败，则插入数据库
                            saveCrashEvents(events);
                        }
                    } else {
                        //发送失败 则插入数据库
                        saveCrashEvents(events);
                    }
                } catch (Throwable e) {//当前发送报错了
                    e.printStackTrace();
                    LogUtil.e(StringDecoder.decode(34, new byte[]{}), StringDecoder.decode(138, new byte[]{}) + e);
                    if (taken != null) {
                        saveCrashEvents(taken);
                    }
                } finally {
                    cursor.close();
                }
            }
        });

    }

    /**
     * 旧版本事件发送
     */
    public void oldEventDataUpload() {
        // Runs the same batch cycle on the old-version table, but each row goes through
        // checkOldData, which writes fields into the shared header before posting. No limit checks
        // or data_states changes apply here.
        DNThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //重新搜库把数据发了
                StringBuffer buffer = new StringBuffer();
                JSONArray taken = null;//已从库中删除、尚未确认送达的事件
                SQLiteDatabase database = oldVersionHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery(StringDecoder.decode(163, new byte[]{}) + DNDataUtils.getInstance().getMount(), null);
                try {
                    int count = cursor.getCount();
                    if (count == 0) {
                        LogUtil.d(ByteStringDecoder.decode(158, new byte[]{}), ByteStringDecoder.decode(183, new byte[]{}));
                        return;
                    }

                    JSONObject json = DNFieldManager.getInstance().getSDKField();//公参
                    json.put(ByteStringDecoder.decode(86, new byte[]{}), SystemInformation.getInstance().getUMID());
                    json.put(ByteStringDecoder.decode(153, new byte[]{}), SystemInformation.getInstance().getAndroidId());
                    json.put(StringDecoder.decode(3, new byte[]{}), DNTimeUtils.getInstance().getDate().getTime());
                    json.put(StringDecoder.decode(179, new byte[]{}), count);
                    JSONArray events = json.getJSONArray(ByteStringDecoder.decode(144, new byte[]{}));
                    //数据格式转换到JsonArray里
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(217, new byte[]{})));
                        String bodyString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(95, new byte[]{})));
                        // json is passed as the header, so this is where the fields copied by
                        // checkOldData end up.
                        JSONObject jsonEvent = checkOldData(json, bodyString);
                        events.put(jsonEvent);
                        //记录已取出的id
                        buffer.append(id + StringDecoder.decode(250, new byte[]{}));
                    }
                    cursor.close();

                    if (buffer.length() > 0) {//需要删除的
                        buffer.deleteCharAt(buffer.length() - 1);//去掉最后一个分隔符
                    }

                    //先删除已取出的数据，发送失败再重新插入
                    deleteOldEvents(buffer.toString());
                    taken = events;
                    String params = json.toString();
                    LogUtil.d(ByteStringDecoder.decode(239, new byte[]{}), ByteStringDecoder.decode(120, new byte[]{}) + params);
                    byte[] content = DNDataUtils.getInstance().encodeData(params);
                    String url = DNDataUtils.getInstance().getBD_URL();
                    HttpResponse response = HttpClientManager.getInstance().postDataSync(url, content);
                    String result = response.getBody();
                    LogUtil.d(StringDecoder.decode(201, new byte[]{}), ByteStringDecoder.decode(136, new byte[]{}) + url + ByteStringDecoder.decode(44, new byte[]{}) + result);
                    //处理返回结果
                    if (ByteStringDecoder.decode(132, new byte[]{}).equals("" + response.getCode())) {
                        JSONObject data = new JSONObject(result);
                        int code = data.optInt(ByteStringDecoder.decode(113, new byte[]{}));
                        String msg = data.optString(StringDecoder.decode(121, new byte[]{}));
                        if (code == 200) {//成功
                            taken = null;
                            LogUtil.d(ByteStringDecoder.decode(196, new byte[]{}), StringDecoder.decode(97, new byte[]{}) + code + StringDecoder.decode(9, new byte[]{}) + msg);
                        } else {
                            //发送失败，则插入数据库
                            saveOldEvents(events);
                        }
                    } else {
                        //发送失败 则插入数据库
                        saveOldEvents(events);
                    }
                } catch (Throwable e) {//当前发送报错了
                    e.printStackTrace();
                    LogUtil.e(StringDecoder.decode(43, new byte[]{}), StringDecoder.decode(124, new byte[]{}) + e);
                    if (taken != null) {
                        saveOldEvents(taken);
                    }
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * crash log 发送失败保存到数据库
     */
    private void saveCrashEvents(JSONArray jsonArray) {
        // Same element-by-element insert as sendFailedInsertHistoricalData, into the crash table
        // through saveCrashEvent.
        LogUtil.d(ByteStringDecoder.decode(174, new byte[]{}), ByteStringDecoder.decode(191, new byte[]{}));
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                saveCrashEvent(ByteStringDecoder.decode(181, new byte[]{}), jsonObject.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(StringDecoder.decode(184, new byte[]{}), ByteStringDecoder.decode(108, new byte[]{}) + e);
        }
    }

    /**
     * 旧版本事件发送失败保存到数据库
     */
    private void saveOldEvents(JSONArray jsonArray) {
        // Same element-by-element insert into the old-version table through saveOldEvent. The
        // insert method swallows database errors, so only an element that is not an object stops
        // the loop.
        LogUtil.d(ByteStringDecoder.decode(189, new byte[]{}), ByteStringDecoder.decode(128, new byte[]{}));
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                saveOldEvent(StringDecoder.decode(193, new byte[]{}), jsonObject.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(StringDecoder.decode(61, new byte[]{}), ByteStringDecoder.decode(31, new byte[]{}) + e);
        }

    }
}
