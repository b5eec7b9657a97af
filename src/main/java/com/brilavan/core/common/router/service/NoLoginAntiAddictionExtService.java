/*
 * Identity checks: certification answers through CertificationResult and account level through
 * CsjAccountInfoCallback. identityCardVerification alone returns its answer directly. init takes a
 * Context, and this type does not extend BaseService.
 */
package com.brilavan.core.common.router.service;

import android.content.Context;

import com.brilavan.core.common.router.listener.CertificationResult;
import com.brilavan.core.common.router.listener.channel.CsjAccountInfoCallback;

public interface NoLoginAntiAddictionExtService {
    void init(Context context);

    void certification(String name, String idCard, CertificationResult result);

    void getAccountLevel(CsjAccountInfoCallback callback);

    void gameHolidays();

    /** The check's answer code for an identity card number. */
    String identityCardVerification(String idCard);

    void setForceClose(boolean isForce);
}
