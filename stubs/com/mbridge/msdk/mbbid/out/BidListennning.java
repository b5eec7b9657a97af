package com.mbridge.msdk.mbbid.out;

// Stand-in for the bundled ad SDK's BidListennning (missing from the first commit): the result of a bid.
public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
