/*
 * Callback that receives an upload's path and whether it succeeded.
 */
package com.brilavan.core.common.router.listener;

public interface AliyunOssUploadCallBack {
    void uploadResult(String path, boolean isSucceed);
}
