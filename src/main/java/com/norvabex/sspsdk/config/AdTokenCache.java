package com.norvabex.sspsdk.config;

import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.sspsdk.constant.AdSlot;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.lsd;

/**
 * Ad Token仓库
 */
public class AdTokenCache {
    private static volatile AdTokenCache instance;

    private AdTokenCache() {
        loadCachedConfig();
    }

    public static AdTokenCache getInstance() {
        if (instance == null) {
            synchronized (AdTokenCache.class) {
                if (instance == null) {
                    instance = new AdTokenCache();
                }
            }
        }
        return instance;
    }

    /**
     *  是否加载配置信息
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * 广告配置
     * key:广告位 key, value:规则列表
     */
    private final Map<String, List<PolicyRule>> rulesBySlotKey = new ConcurrentHashMap<>();
    private final byte[] lock = new byte[0];
    private String configHash;

    /**
     * 加载本地缓存的配置信息
     */
    private void loadCachedConfig() {
        String content = LocalStorage.getInstance(AppContext.getAppContext()).get(lsd.huren(""));
        String message = lsd.huren("") + content;
        if (null == content || content.length() < 3) {
            return;
        }
        int pos = content.indexOf(lsd.huren(""));
        if (pos < 0) {
            return;
        }
        try {
            String config = content.substring(pos + 2);
            JSONObject json = new JSONObject(CommonUtils.urlDecode(config));
            configHash = content.substring(0, pos);
            parseConfig(json);
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
        }
    }

    /**
     * 更新选择配置
     *
     * @param config config string
     */
    public void updateConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            SdkLog.logError(lsd.huren(""));
            // 清空缓存
            configHash = null;
            if (loaded.compareAndSet(true, false)) {
                LocalStorage.getInstance(AppContext.getAppContext()).put(lsd.huren(""), "");
            }
            return;
        }
        String hash = CommonUtils.md5Hex(config);
        if (TextUtils.equals(hash, configHash)) {
            return;
        }
        String message = lsd.huren("") + hash;
        try {
            JSONObject json = new JSONObject(config);
            if (!parseConfig(json)) {
                return;
            }
            configHash = hash;
            LocalStorage.getInstance(AppContext.getAppContext())
                    .put(lsd.huren(""), configHash + lsd.huren("") + CommonUtils.urlEncode(config));
        } catch (JSONException e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
        }
    }

    /**
     * 生成adToken请求报文
     * @param requestData  包含了专属类型的slot信息
     * @return request json
     */
    public Pair<String, JSONObject> buildBidRequest(List<AdSlot> requestData) {
        boolean allEmpty = true;
        boolean buyer = false;
        JSONObject requestJson;
        if (!loaded.get() || requestData.size() <= 0) {
            return new Pair<>(lsd.huren(""), null);
        }
        try {
            requestJson = new JSONObject();
            for (AdSlot reqSlot : requestData) {
                List<PolicyRule> rules = filterRules(reqSlot.key, reqSlot.type);
                if (!buyer) {
                    // 渠道 8 需要附带 GDT buyerId
                    for (PolicyRule rule : rules) {
                        if (rule.channelId == 8) {
                            buyer = true;
                            break;
                        }
                    }
                }
                Map<Integer, StringBuilder> tokens = buildTokens(rules);
                if (null != tokens && tokens.size() > 0) {
                    allEmpty = false;
                    JSONObject slotJson = new JSONObject();
                    for (int ch : tokens.keySet()) {
                        slotJson.putOpt(ch + "", tokens.get(ch));
                    }
                    requestJson.put(reqSlot.key, slotJson);
                }
            }
            if (buyer) {
                requestJson.put(lsd.huren(""), QiClientFactory.getGDTBuyerId());
            }
        } catch (Throwable e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
            return new Pair<>(lsd.huren(""), null);
        }

        return allEmpty
                ? new Pair<>(lsd.huren(""), null)
                : new Pair<>(lsd.huren(""), requestJson);
    }

    /**
     * token组装
     * @param group 规则列表
     * @return token
     */
    private Map<Integer, StringBuilder> buildTokens(List<PolicyRule> group) {
        if (group.size() <= 0) {
            return null;
        }
        HashMap<Integer, StringBuilder> tokens = new HashMap<>();
        for (PolicyRule rule : group) {
            QiSlot slot = new QiSlot.Builder()
                    .adType(rule.adType)
                    .codeId(rule.codeId)
                    .count(1)
                    .build();
            final String token = QiClientFactory.getToken(AppContext.getAppContext(), rule.channelId, slot);
            if (!TextUtils.isEmpty(token)) {
                StringBuilder builder = tokens.get(rule.channelId);
                if (builder == null) {
                    builder = new StringBuilder();
                } else {
                    builder.append(lsd.huren(""));
                }
                builder.append(rule.codeId);
                builder.append(lsd.huren(""));
                builder.append(CommonUtils.urlEncode(token));
                tokens.put(rule.channelId, builder);
            } else {
                SdkLog.logError(lsd.huren(""));
            }
        }
        return tokens;
    }

    /**
     * 获取渠道方返回的adType
     * @param slotKey slotKey
     * @param codeId codeId
     * @param def defaultAdType
     * @return adType
     */
    public int getAdType(String slotKey, String codeId, int def) {
        synchronized (lock) {
            List<PolicyRule> rules = rulesBySlotKey.get(slotKey);
            if (rules == null) {
                return def;
            }
            for (int i = 0; i < rules.size(); i++) {
                PolicyRule rule = rules.get(i);
                if (TextUtils.equals(rule.codeId, codeId)) {
                    return rule.adType;
                }
            }
        }
        return def;
    }

    private List<PolicyRule> filterRules(String slotKey, int slotType) {
        // 按位与 targetTypes 匹配的掩码
        int targetType = 2;
        if (slotType != 1) {
            targetType = slotType == 2 ? 3 : 1;
        }
        final ArrayList<PolicyRule> result = new ArrayList<>();
        synchronized (lock) {
            List<PolicyRule> rules = rulesBySlotKey.get(slotKey);
            if (rules == null || rules.size() == 0) {
                String message = lsd.huren("") + slotKey;
                return result;
            }
            for (int i = 0; i < rules.size(); i++) {
                PolicyRule rule = rules.get(i);
                if ((rule.targetTypes & targetType) > 0) {
                    result.add(rule);
                }
            }
        }
        return result;
    }

    // 解析配置
    private boolean parseConfig(JSONObject json) {
        try {
            ConcurrentHashMap<String, List<PolicyRule>> map = new ConcurrentHashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray ruleArray = json.optJSONArray(key);
                if (null == ruleArray || ruleArray.length() == 0) {
                    continue;
                }
                ArrayList<PolicyRule> rules = new ArrayList<>(ruleArray.length());
                for (int i = 0; i < ruleArray.length(); i++) {
                    rules.add(new PolicyRule(ruleArray.optJSONObject(i)));
                }
                map.put(key, rules);
            }
            synchronized (lock) {
                rulesBySlotKey.clear();
                rulesBySlotKey.putAll(map);
            }
            loaded.set(true);
            return true;
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
            return false;
        }
    }
}
