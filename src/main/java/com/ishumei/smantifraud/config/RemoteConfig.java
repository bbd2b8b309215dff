package com.ishumei.smantifraud.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ishumei.smantifraud.deviceid2.AppContextHolder;
import com.ishumei.smantifraud.deviceid2.ConfigStore;
import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager;
import com.ishumei.smantifraud.request.ConfigRequest;
import com.ishumei.smantifraud.request.ConfigResult;
import com.ishumei.smantifraud.request.RequestQueue;
import com.ishumei.smantifraud.crypto.RequestException;
import com.ishumei.smantifraud.crypto.network.base.Request;
import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.crypto.RetryPolicy;
import com.ishumei.smantifraud.util.ByteCipher;
import com.ishumei.smantifraud.util.CodecUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.lsd;

/**
 * 远程配置管理
 * 拉取、解析、持有配置数据，支持从缓存加载
 */
public class RemoteConfig implements Result.ErrorCallback, Result.ValueCallback<ConfigResult> {
    private ConfigData config;
    private static RemoteConfig instance;
    private final static String decryptKey = lsd.huren("");
    private static final String defaultConfig = lsd.huren("");

    private RemoteConfig() {
    }

    /**
     * 获取单例实例
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * 根据 url 和 appId 拉取远程配置
     */
    public final void fetchRemoteConfig(String url, String appId, String publicKey) {
        Request<ConfigResult> request = new ConfigRequest(url, appId, this, this) {
            @Override
            public final byte[] buildBody() {
                try {
                    ConfigData cfg = RemoteConfig.this.getConfig();
                    String source = cfg == null ? "" : cfg.getSource();
                    String fileId = DeviceIdManager.getInstance().getFileId();
                    JSONObject jsonAll = new JSONObject();
                    jsonAll.put(lsd.huren(""), publicKey);
                    JSONObject jsonData = new JSONObject();
                    jsonData.put(lsd.huren(""), lsd.huren(""));
                    jsonData.put(lsd.huren(""), lsd.huren(""));
                    jsonData.put(lsd.huren(""), source);
                    jsonData.put(lsd.huren(""), 1);
                    jsonData.put(lsd.huren(""), fileId);
                    jsonData.put(lsd.huren(""), AppContextHolder.appId);
                    jsonAll.put(lsd.huren(""), jsonData);
                    return jsonAll.toString().getBytes(lsd.huren(""));
                } catch (Exception e) {
                    return null;
                }
            }
        };
        request.setRetryPolicy(new RetryPolicy(30000, 0, 0.0F));
        RequestQueue.getInstance().submit(request);
    }

    /**
     * 配置更新回调，解析并持久化配置
     */
    @Override
    public void onValue(ConfigResult result) {
        if (result.getConfig() == null) {
            return;
        }
        String json = result.getConfig().toString();
        ConfigData cfg = decodeConfig(json);
        if (cfg == null) {
            return;
        }
        config = cfg;
        SharedPreferences settings = AppContextHolder.getContext().
                getSharedPreferences(lsd.huren(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(lsd.huren(""), json);
        editor.apply();
    }

    /**
     * 配置加载失败回调
     */
    @Override
    public void onError(RequestException error) {
    }

    /**
     * 获取当前有效配置（内存→本地缓存→默认配置）
     */
    public final ConfigData getConfig() {
        ConfigData cfg = config;
        if (cfg != null) {
            return cfg;
        }
        SharedPreferences prefs = AppContextHolder.getContext().
                getSharedPreferences(lsd.huren(""), Context.MODE_PRIVATE);
        String stored = prefs.getString(lsd.huren(""), null);
        ConfigData storedCfg = decodeConfig(stored);
        if (storedCfg != null) {
            storedCfg.setSource(lsd.huren(""));
        }
        config = storedCfg;
        if (storedCfg != null) {
            return storedCfg;
        }
        ConfigData defaultCfg = decodeConfig(defaultConfig);
        if (defaultCfg != null) {
            defaultCfg.setSource(lsd.huren(""));
        }
        config = defaultCfg;
        return defaultCfg;
    }

    /**
     * 加载内置默认配置并标记来源
     */
    private ConfigData loadDefaultConfig() {
        ConfigData cfg = decodeConfig(defaultConfig);
        if (cfg != null) {
            cfg.setSource(lsd.huren(""));
        }
        return cfg;
    }

    /**
     * 从本地存储读取配置并标记来源
     */
    private ConfigData loadLocalConfig() {
        ConfigData cfg = decodeConfig(ConfigStore.getConfig(AppContextHolder.getContext()));
        if (cfg != null) {
            cfg.setSource(lsd.huren(""));
        }
        return cfg;
    }

    /**
     * 设置当前配置并返回该配置
     */
    public static ConfigData setConfig(RemoteConfig self, ConfigData config) {
        self.config = config;
        return config;
    }

    /**
     * 解密并解析给定的配置文本
     */
    public static ConfigData loadConfig(RemoteConfig self, String text) {
        return decodeConfig(text);
    }

    /**
     * 解密并解析配置文本
     */
    private static ConfigData decodeConfig(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            int length = json.getInt(lsd.huren(""));
            int layered = !json.has(lsd.huren("")) ? 0 : json.getInt(lsd.huren(""));
            int arrayForm = !json.has(lsd.huren("")) ? 0 : json.getInt(lsd.huren(""));
            byte[] data = CodecUtil.decode(json.getString(lsd.huren("")));
            String plain;
            if (layered == 1) {
                byte[] decrypted = Result.decryptBytes(decryptKey, data, length);
                byte[] unpacked = ByteCipher.decrypt(decrypted);
                plain = new String(unpacked, 0, unpacked.length, lsd.huren(""));
            } else {
                plain = Result.decryptString(decryptKey, data, length);
            }
            if (arrayForm == 1) {
                return parseSwitchConfig(plain);
            } else {
                return parseFullConfig(plain);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析数组形式的配置（arrayForm == 1）
     */
    private static ConfigData parseSwitchConfig(String text) {
        ConfigData cfg = new ConfigData();
        try {
            JSONObject json = new JSONObject(text);
            try {
                if (json.has(lsd.huren(""))) {
                    cfg.setNum1(json.getInt(lsd.huren("")));
                }
                if (json.has(lsd.huren(""))) {
                    cfg.setNum2(json.getInt(lsd.huren("")));
                }
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) {
                    cfg.setRules(parseRuleArray(json.getJSONArray(lsd.huren(""))));
                }
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) {
                    cfg.setOptions(parseOptionArray(json.getJSONArray(lsd.huren(""))));
                }
            } catch (Exception e) {
            }
            try {
                cfg.setTrueKeys(parseFlagSet(json));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setDisabled(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag2(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag3(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag4(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag5(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag6(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setNum3(json.getInt(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setNum4(json.getInt(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setNum5(json.getInt(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                cfg.setNum6(json.optInt(lsd.huren(""), 60));
                cfg.setNum7(json.optInt(lsd.huren(""), 100));
                cfg.setNum8(json.optInt(lsd.huren(""), 10));
            } catch (Exception e) {
            }
            cfg.setRaw(text);
            cfg.setHash(CodecUtil.checksum(text));
            return cfg;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 解析对象形式的配置（arrayForm != 1）
     */
    private static ConfigData parseFullConfig(String text) throws IOException {
        ConfigData cfg = new ConfigData();
        try {
            JSONObject json = new JSONObject(text);
            try {
                if (json.has(lsd.huren(""))) {
                    cfg.setRules(parseRuleObject(json.getJSONObject(lsd.huren(""))));
                }
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) {
                    cfg.setOptions(parseOptionObject(json.getJSONObject(lsd.huren(""))));
                }
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) {
                    cfg.setTrueKeys(parseTrueKeys(json.getJSONObject(lsd.huren(""))));
                }
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setDisabled(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag2(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag3(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            try {
                if (json.has(lsd.huren(""))) cfg.setFlag4(json.getBoolean(lsd.huren("")));
            } catch (Exception e) {
            }
            cfg.setRaw(text);
            cfg.setHash(CodecUtil.checksum(text));
            return cfg;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * 提取带指定前缀且值为 true 的键，取分隔后的第二段
     */
    private static Set<String> parseFlagSet(JSONObject json) {
        Set<String> keys = new HashSet<>();
        Iterator<String> it =  json.keys();
        while (it.hasNext()) {
            try {
                String key = it.next();
                if (key.startsWith(lsd.huren(""))) {
                    if (json.getBoolean(key)) {
                        String name = key.split(lsd.huren(""))[1];
                        keys.add(name);
                    }
                }
            } catch (Exception e) {
            }
        }
        return keys;
    }

    /**
     * 解析远程规则 JSON 数组
     */
    private static Map<String, ConfigData.Rule> parseRuleArray(JSONArray array) {
        Map<String, ConfigData.Rule> rules = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject data = array.getJSONObject(i);
                ConfigData.Rule rule = new ConfigData.Rule();
                String name = data.keys().next();
                JSONObject ruleData = data.getJSONObject(name);
                rule.setKey(name);
                String firstType = lsd.huren("");
                String secondType = lsd.huren("");
                if (TextUtils.equals(firstType, ruleData.getString(lsd.huren("")))) {
                    rule.setType(0);
                } else if (TextUtils.equals(secondType, ruleData.getString(lsd.huren("")))) {
                    rule.setType(1);
                } else {
                    continue;
                }
                rule.setValue(ruleData.getString(lsd.huren("")));

                rules.put(rule.getKey(), rule);
            } catch (JSONException ignored) {
            }
        }
        return rules;
    }

    /**
     * 解析远程参数 JSON 数组
     */
    private static Map<String, ConfigData.Option> parseOptionArray(JSONArray array) {
        Map<String, ConfigData.Option> options = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject data = array.getJSONObject(i);
                ConfigData.Option option = new ConfigData.Option();
                String name = data.keys().next();
                JSONObject optData = data.getJSONObject(name);
                option.setKey(name);
                option.setValue(optData.getString(lsd.huren("")));
                options.put(option.getKey(), option);
            } catch (JSONException ignored) {
            }
        }
        return options;
    }

    /**
     * 解析远程规则 JSON 对象
     */
    private static Map<String, ConfigData.Rule> parseRuleObject(JSONObject json) {
        Map<String, ConfigData.Rule> rules = new HashMap<>();
        Iterator<String> it =  json.keys();
        while (it.hasNext()) {
            try {
                ConfigData.Rule rule = new ConfigData.Rule();
                String name = it.next();
                JSONObject ruleData = json.getJSONObject(name);
                rule.setKey(name);
                String firstType = lsd.huren("");
                String secondType = lsd.huren("");
                if (TextUtils.equals(firstType, ruleData.getString(lsd.huren("")))) {
                    rule.setType(0);
                } else if (TextUtils.equals(secondType, ruleData.getString(lsd.huren("")))) {
                    rule.setType(1);
                } else {
                    continue;
                }
                rule.setValue(ruleData.getString(lsd.huren("")));

                rules.put(rule.getKey(), rule);
            } catch (Exception ignored) {
            }
        }
        return rules;
    }

    /**
     * 解析远程参数 JSON 对象
     */
    private static Map<String, ConfigData.Option> parseOptionObject(JSONObject json) {
        Map<String, ConfigData.Option> options = new HashMap<>();
        Iterator<String> it =  json.keys();
        while (it.hasNext()) {
            try {
                ConfigData.Option option = new ConfigData.Option();
                String name = it.next();
                JSONObject optData = json.getJSONObject(name);
                option.setKey(name);
                option.setValue(optData.getString(lsd.huren("")));
                options.put(option.getKey(), option);
            } catch (Exception ignored) {
            }
        }
        return options;
    }

    /**
     * 提取值为 true 的 key
     */
    private static Set<String> parseTrueKeys(JSONObject json) {
        Set<String> keys = new HashSet<>();
        Iterator<String> it =  json.keys();
        while (it.hasNext()) {
            try {
                String key = it.next();
                if (json.getBoolean(key)) {
                    keys.add(key);
                }
            } catch (Exception e) {
            }
        }
        return keys;
    }
}
