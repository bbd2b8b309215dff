package com.norvabex.sspsdk.ad.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.event.AdEventType;
import com.norvabex.sspsdk.util.CommonUtils;

/**
 * 事件跟踪监测 URL 类。
 */
public class TrackingUrlBuilder implements AdModule {

	private final Map<String, List<String>> urlsByType = new HashMap<>();

	public TrackingUrlBuilder(JSONObject jsonObject) {
		List<String> urlList = parseUrls(jsonObject.optJSONObject(StringDecoder.huren("")));
		if (urlList != null) {
			urlsByType.put(AdEventType.DISPLAY.getName(), urlList);
		}

		urlList = parseUrls(jsonObject.optJSONObject(StringDecoder.huren("")));
		if (urlList != null) {
			urlsByType.put(AdEventType.REQUEST.getName(), urlList);
		}

		JSONArray array = jsonObject.optJSONArray(StringDecoder.huren(""));
		if (array == null) {
			return;
		}

		int size = array.length();
		for (int index = 0; index < size; index++) {
			JSONObject json = array.optJSONObject(index);
			JSONArray urls = json.optJSONArray(StringDecoder.huren(""));
			if (urls == null) {
				continue;
			}

			urlList = new ArrayList<>();
			for (int i = 0; i < urls.length(); i++) {
				urlList.add(urls.optString(i));
			}
			String evt = json.optString(StringDecoder.huren(""));
			List<String> existUrls = urlsByType.get(evt);
			if (existUrls == null) {
				urlsByType.put(evt, urlList);
			} else {
				existUrls.addAll(urlList);
			}
		}
	}

	private List<String> parseUrls(JSONObject jsonObject) {
		if (jsonObject == null) return null;
		// 必须要非空
		JSONArray array = jsonObject.optJSONArray(StringDecoder.huren(""));
		if (array == null || array.length() == 0) {
			return null;
		}

		int length = array.length();
		List<String> list = new ArrayList<>(length);
		for (int index = 0; index < length; index++) {
			list.add(array.optString(index));
		}

		return list;
	}

	/**
	 * 构建跟踪上报的URL列表。
	 */
	@Override
	public List<String> buildTrackingUrls(AdEventType eventType, AdInfo info) {
		List<String> source = urlsByType.get(eventType.getName());
		if (source == null || source.isEmpty()) {
			return null;
		}

		AdUnit unit = info.getSource();
		if (unit == null) {
			return source;
		}

		source = new ArrayList<>(source);
		for (int index = 0; index < source.size(); ++index) {
			String rawUrl = source.get(index);
			if (!unit.isTypeA(rawUrl)) {
				continue;
			}
			if(!info.isInteractive()){
				rawUrl = CommonUtils.appendWithSeparator(rawUrl, StringDecoder.huren("")
						+ CommonUtils.urlEncode(info.getPageUrl()) + StringDecoder.huren(""));
			}
			source.set(index, rawUrl);
		}

		return source;
	}

	/**
	 * 构造 URL 数据。
	 */
	@Override
	public List<String> loadUrls(AdEventType eventType, AdInfo info) {
		List<String> source = urlsByType.get(eventType.getName());
		if (source == null) {
			return null;
		}

		boolean typeA;
		List<String> results = new ArrayList<>();
		for (String url : source) {
			AdUnit unit = info.getSource();
			typeA = unit != null && unit.isTypeA(url);
			if (!typeA && AdEventType.REQUEST == eventType) {
				if (info.getPageSize() > 0 && info.getPageSize() < info.getRequestCount()) {
					break;
				}
			}
			url = AdUrlMacros.replaceAdMacros(eventType, url, info, unit);
			if (typeA) {
				url = AdUrlMacros.appendDeviceParams(url, eventType, info);
			}

			results.add(AdUrlMacros.replaceMacrosAndSign(url));
		}

		return results;
	}


}
