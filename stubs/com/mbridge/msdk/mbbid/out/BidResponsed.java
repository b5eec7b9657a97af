package com.mbridge.msdk.mbbid.out;

// Stand-in for the bundled ad SDK's BidResponsed (missing from the first commit): the answer of a
// header bid (its id, token, price and currency).
public class BidResponsed {
    protected String bidId;
    protected String bidToken;
    protected String price;
    protected String cur;

    public String getBidId() { return bidId; }
    public String getBidToken() { return bidToken; }
    public String getPrice() { return price; }
    public String getCur() { return cur; }
}
