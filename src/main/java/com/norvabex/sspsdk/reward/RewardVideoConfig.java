package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.ad.info.AdInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class RewardVideoConfig {

    private boolean rewardEnabled = true;
    private int rewardSeconds = 0;
    private int skipSeconds = 0;
    private int closeSeconds = 0;
    private JSONObject extraJson;

    public RewardVideoConfig(AdInfo adInfo) {
        JSONObject ext = adInfo.getExt();
        if (ext != null) {
            rewardEnabled = ext.optBoolean(StringDecoder.decode(""), true);
            rewardSeconds = ext.optInt(StringDecoder.decode(""), 0);
            skipSeconds = ext.optInt(StringDecoder.decode(""), 0);
            closeSeconds = ext.optInt(StringDecoder.decode(""), 0);
            extraJson = ext.optJSONObject(StringDecoder.decode(""));
        }
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public int getCloseSeconds() {
        return closeSeconds;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public int getExtraInt(int key) {
        if (extraJson != null) {
            return extraJson.optInt("" + key);
        }
        return 0;
    }
}
