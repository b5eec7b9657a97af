/*
 * Posts each OSS upload result to the default EventBus as GameEvent kind 33, with the uploaded
 * path and a flag showing whether the upload succeeded.
 */
package com.brilavan.game;

import com.brilavan.core.common.router.listener.AliyunOssUploadCallBack;

import org.greenrobot.eventbus.EventBus;

final class OssUploadEventBridge implements AliyunOssUploadCallBack {
    OssUploadEventBridge() {
    }

    @Override
    public final void uploadResult(String path, boolean isSucceed) {
        EventBus.getDefault().post(new GameEvent(33, path, isSucceed));
    }
}
