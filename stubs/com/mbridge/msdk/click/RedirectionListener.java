package com.mbridge.msdk.click;

import com.mbridge.msdk.out.Campaign;

// Stand-in for the bundled ad SDK's click redirection listener (missing from the first commit).
public interface RedirectionListener {
    void onStartRedirection(Campaign campaign, String url);

    void onFinishRedirection(Campaign campaign, String url);

    void onRedirectionFailed(Campaign campaign, String url);
}
