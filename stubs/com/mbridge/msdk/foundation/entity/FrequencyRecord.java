package com.mbridge.msdk.foundation.entity;

// Stand-in for the bundled ad SDK's frequency record (missing from the first commit): the same
// record as CampaignRecord's frequency form.
public class FrequencyRecord extends CampaignRecord {
}
