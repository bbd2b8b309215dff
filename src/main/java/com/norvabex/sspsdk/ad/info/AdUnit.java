package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;

/**
 * 广告单元的配置数据。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdUnit {

	private String adId;
	private String title;
	private String url;
	private String pageUrl;
	private int position = -1;
	private int type;

	private String trackingId;
	private String finalUrl;
	private JSONObject extraJson;
	private Map<String, Object> extraParams;
	private Map<String, Object> params = new HashMap<>(0);
	private Map<String, KeyValuePair> linkMap;

	private AtomicBoolean reported = new AtomicBoolean(false);
	private boolean finished = false;
	private AdPlatform status = AdPlatform.DEFAULT;

	public AdUnit(String slotTag, String requestId, int position) {
		this.url = slotTag;
		this.title = requestId;
		this.position = position;
	}

	/**
	 * 根据服务端返回的 JSON 数据解析广告结构，给相关成员变量赋值
	 * 
	 * @param jsonObject 封装广告信息对象
	 */
	public void parse(@NonNull JSONObject jsonObject) {
		extraJson = jsonObject.optJSONObject(StringDecoder.huren(""));
		extraParams = CommonUtils.jsonToMap(jsonObject.optJSONObject(StringDecoder.huren("")));

		title = jsonObject.optString(StringDecoder.huren(""));
		adId = jsonObject.optString(StringDecoder.huren(""));
		params = CommonUtils.jsonToMap(jsonObject.optJSONObject(StringDecoder.huren("")));

		JSONArray linkIconArray = jsonObject.optJSONArray(StringDecoder.huren(""));
		if (linkIconArray != null && linkIconArray.length() > 0) {
			linkMap = new ConcurrentHashMap<>();
			for (int i = 0; i < linkIconArray.length(); i++) {
				JSONObject linkJson = linkIconArray.optJSONObject(i);
				if (linkJson != null) {
					KeyValuePair kv = new KeyValuePair(linkJson);
					linkMap.put(kv.getValue(), kv);
				}
			}
		}

		JSONObject trackingJson = jsonObject.optJSONObject(StringDecoder.huren(""));
		if (trackingJson != null) {
			trackingId = trackingJson.optString(StringDecoder.huren(""));
			trackingJson.optLong(StringDecoder.huren(""));
		}

		Map<String, Object> nparams = CommonUtils.jsonToMap(jsonObject.optJSONObject(StringDecoder.huren("")));
		Map<String, Object> gparams = CommonUtils.jsonToMap(jsonObject.optJSONObject(StringDecoder.huren("")));
		nparams.putAll(gparams);
		finalUrl = CommonUtils.buildQueryStringWith(nparams, StringDecoder.huren(""), StringDecoder.huren(""), true);
	}

	/**
	 * 通过广告源的 sourceid 筛选出与其对应的 extra 参数，将内容进行 map 映射后返回。
	 */
	@NonNull
	public Map<String, Object> getExtraParams(String sourceId) {
		if (WebViewUtils.isBlank(sourceId) || extraJson == null) {
			return new HashMap<>(0);
		}

		// 筛选出从对应 sourceid 请求到的广告所对应的额外参数
		JSONObject extraObject = null;
		Iterator<String> keys = extraJson.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (sourceId.startsWith(key)) {
				extraObject = extraJson.optJSONObject(key);
				break;
			}
		}

		return CommonUtils.jsonToMap(extraObject);
	}

	/**
	 * 设置页面 URL。
	 */
	public void setPageUrl(@NonNull String pageUrl) {
		this.pageUrl = pageUrl;
	}

	/**
	 * 设置标题。
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取广告 URL 地址。
	 */
	public String getUrl() {
		return title;
	}

	/**
	 * 设置广告 URL 地址。
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取广告 ID。
	 */
	public String getAdId() {
		return adId;
	}

	/**
	 * 获取当前广告的跟踪标识 ID。
	 */
	public String getTrackingId() {
		return trackingId;
	}

	/**
	 * 获取结构类型 ID。
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置结构类型 ID。
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 通过 key 值获取广告单元中的链接地址。
	 */
	@Nullable
	public String getLink(String tail) {
		if (linkMap == null) {
			return null;
		}

		KeyValuePair kv = linkMap.get(tail);
		return kv == null ? null: kv.getKey();
	}

	/**
	 * 获取广告单元的位置。
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * 获取拼接后的附加参数串，为空时返回空串。
	 */
	public String getFinalUrl() {
		return TextUtils.isEmpty(finalUrl) ? "": finalUrl;
	}

	/**
	 * 返回监测地址。
	 */
	public String getTrackingUrl() {
		return url;
	}

	/**
	 * 标记当前广告的状态已被上报，并返回之前的状态值。
	 */
	public boolean markReported() {
		return reported.getAndSet(true);
	}

	/**
	 * 返回完成状态。
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * 设置完成状态。
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * 返回当前广告源的状态。
	 */
	public AdPlatform getStatus() {
		return status;
	}

	/**
	 * 设置广告源状态。
	 */
	public void setStatus(AdPlatform status) {
		this.status = status;
	}

	/**
	 * 判断广告源是否为A类型。
	 */
	public boolean isTypeA(String sourceId) {
		String value = queryField(sourceId, StringDecoder.huren(""));
		return StringDecoder.huren("").equals(value);
	}

	/**
	 * 判断广告源是否为B类型。
	 */
	public boolean isTypeB(String sourceId) {
		String value = queryField(sourceId, StringDecoder.huren(""));
		return StringDecoder.huren("").equals(value);
	}

	@NonNull
	private String queryField(String sourceId, String field) {
		if (WebViewUtils.isBlank(sourceId) || extraJson == null) {
			return "";
		}

		try {
			Iterator<String> keys = extraJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();

				if (sourceId.startsWith(key)) {
					JSONObject jsonObject = extraJson.optJSONObject(key);
					return jsonObject != null ? jsonObject.optString(field): "";
				}
			}

			return "";
		} catch (Exception exception) {
			SdkLog.logErrorDetailed(StringDecoder.huren(""),
					StringDecoder.huren(""), exception);
			return "";
		}
	}

	/**
	 * 获取附加参数。
	 */
	public Map<String, Object> getExtraParamsMap() {
		return extraParams;
	}

	/**
	 * 获取页面地址。
	 */
	@NonNull public String getPageUrl() {
		return pageUrl;
	}

	/**
	 * 广告请求时的参数。
	 */
	@NonNull public Map<String, Object> getParams() {
		return params;
	}

}
