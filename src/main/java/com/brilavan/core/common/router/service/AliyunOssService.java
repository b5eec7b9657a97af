/*
 * Upload contract: upload by path, or by path and uid, build a remote URL, and report outcomes
 * through AliyunOssUploadCallBack.
 */
package com.brilavan.core.common.router.service;

import com.brilavan.core.common.router.listener.AliyunOssUploadCallBack;

public interface AliyunOssService {
    void aliyunOss_upload(String filePath);

    void upLoadFile(String path, String uid);

    String getRemoteUrl(String fileName, String uid);

    void setAliyunOssUploadCallBack(AliyunOssUploadCallBack callBack);
}
