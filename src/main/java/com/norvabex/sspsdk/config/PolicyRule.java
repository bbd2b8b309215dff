package com.norvabex.sspsdk.config;

import org.json.JSONObject;

import unnamed.lsd;

/**
 * token pattern
 */
public class PolicyRule {
    /**
     * 投放类型位掩码
     */
    public int targetTypes = 3;

    /**
     * 广告类型
     */
    public int adType;

    /**
     * 广告渠道 ID
     */
    public int channelId;

    /**
     * 广告代码位
     */
    public String codeId;

    public PolicyRule(JSONObject json) {
        targetTypes = json.optInt(lsd.huren(""), 3);
        adType =  json.optInt(lsd.huren(""), 2);
        channelId =  json.optInt(lsd.huren(""), 4);
        codeId =  json.optString(lsd.huren(""));
    }

    @Override
    public String toString() {
        return lsd.huren("") + targetTypes +
                lsd.huren("") + adType +
                lsd.huren("") + channelId +
                lsd.huren("") + codeId + '\'' +  '}';
    }
}
