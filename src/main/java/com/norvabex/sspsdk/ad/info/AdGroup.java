package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.constant.AdPlatform;
import com.norvabex.sspsdk.constant.RenderType;
import com.norvabex.sspsdk.util.CommonUtils;

/**
 * 广告组数据。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdGroup {

	public  AdUnit unit = null;
	public  List<AdInfo> items = null;
	public  List<AdInfo> groupItems = null;

	private boolean hasBidding = false;
	private int totalCount;
	private int count;
	private int baseIndex = 0;
	private int itemCount = 0;
	private int playDurationSum = 0;
	private int bidSum = 0;
	private int indexCounter = 0;
	private int lastPrice = 0;
	private String message = null;

	private final Map<String, Integer> errorCounts = new HashMap<>();
	private final Set<String> adIds = new HashSet<>();
	private int duration = 0;
	private int tokenCount = 0;
	private int fillCount = 0;
	private int requestCount = 0;

	public AdGroup(@NonNull AdUnit unit, @NonNull JSONObject jsonObject) {
		this.unit = unit;
		this.baseIndex = CommonUtils.combineFlagsShifted(unit.getPosition(), 0);
		parse(jsonObject);
	}

	private void parse(@NonNull JSONObject jsonObject) {
		JSONArray array = jsonObject.optJSONArray(StringDecoder.huren(""));
		if (array == null || array.length() <= 0) {
			return;
		}

		unit.parse(jsonObject);
		int[] prefetchIds = CommonUtils.jsonToIntArray(jsonObject.optJSONArray(StringDecoder.huren("")));
		if (AdPlatform.SCHEDULED.equals(unit.getStatus()) && !unit.isFinished()) {
			long seconds = System.currentTimeMillis() / 1000;
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject current = array.optJSONObject(i);
				long beginDate = current.optLong(StringDecoder.huren(""));
				long endDate = current.optLong(StringDecoder.huren(""));
				if (0L == beginDate || 0L == endDate || beginDate >= endDate ||
						beginDate >= seconds || seconds >= endDate) {
					continue;
				}

				parseItem(current, prefetchIds);
				break;
			}
		} else {
			// 固定拉取第一条
			JSONObject current = array.optJSONObject(0);
			parseItem(current, prefetchIds);
		}
	}

	public int getPlayDurationSum() {
		return playDurationSum;
	}

	@Nullable
	public List<AdInfo> getGroupItems() {
		return groupItems;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getCount() {
		return count;
	}

	public String getErrorSummary() {
		return CommonUtils.buildQueryStringWith(errorCounts,
				StringDecoder.huren(""), StringDecoder.huren(""), true);
	}

	@Nullable
	public List<AdInfo> getItems() {
		return items;
	}

	public int getItemCount() {
		return itemCount;
	}

	public int getFillCount() {
		return fillCount;
	}

	public int getAdIdCount() {
		return adIds.size();
	}

	public int getRequestCount() {
		return requestCount;
	}

	public int getDuration() {
		return duration;
	}

	public int getTokenCount() {
		return tokenCount;
	}

	@Nullable
	public AdUnit getUnit() {
		return unit;
	}

	public int getBidSum() {
		return bidSum;
	}

	public boolean hasBiddingItems() {
		return hasBidding;
	}

	private void parseItem(JSONObject current, int[] prefetchIds) {

		if (current == null || current.length() <= 0) {
			return;
		}

		message = current.optString(StringDecoder.huren(""));

		count = current.optInt(StringDecoder.huren(""), 0);
		this.duration = current.optInt(StringDecoder.huren(""), 0);
		JSONObject combine = current.optJSONObject(StringDecoder.huren(""));
		if(combine != null){
			JSONArray array = combine.optJSONArray(StringDecoder.huren(""));
			if(array != null && array.length() >= 0){
				groupItems = new ArrayList<>();
				Map<String, Object> gparams = CommonUtils.jsonToMap(combine.optJSONObject(StringDecoder.huren("")));
				JSONArray groupPrefetchArray = combine.optJSONArray(StringDecoder.huren(""));
				int[] groupPrefetchIds = groupPrefetchArray != null && groupPrefetchArray.length() > 0 ? CommonUtils.jsonToIntArray(groupPrefetchArray) : prefetchIds;
				int length = array.length();
				for(int index = 0; index < length; index++){
					JSONObject json = array.optJSONObject(index);
					if(json != null){
						AdInfo groupItem = new AdInfo(baseIndex | ++indexCounter, this, true, groupPrefetchIds);
						groupItem.putModuleConfig(json, gparams);
						String[] sourceIds = groupItem.getSourceId().split(StringDecoder.huren(""));
						adIds.addAll(Arrays.asList(sourceIds));
						groupItems.add(groupItem);
					}
				}
			}
		}

		JSONArray array = current.optJSONArray(StringDecoder.huren(""));
		if(array != null && array.length() >= 0){
			items = new ArrayList<>();

			int length = array.length();
			for(int index = 0; index < length; index++){
				JSONObject json = array.optJSONObject(index);
				if(json == null){
					continue;
				}

				requestCount++;
				AdInfo adInfo = new AdInfo(CommonUtils.combineFlags(baseIndex, ++indexCounter), this, false, prefetchIds);
				adInfo.parse(json);
				String[] sourceIds = adInfo.getSourceId().split(StringDecoder.huren(""));
				adIds.addAll(Arrays.asList(sourceIds));
				int itemTokens = adInfo.getSourceId().length() / 2 + 1;
				tokenCount += itemTokens;
				if(RenderType.VIDEO.equals(adInfo.getRenderType())){
					this.duration += adInfo.getDuration() / 1000;
				}

				if(!TextUtils.isEmpty(adInfo.getErrorMsg())){
					String errMsg = adInfo.getErrorMsg();
					Integer value = errorCounts.get(errMsg);
					if (value == null) {
						errorCounts.put(errMsg, 1);
					} else {
						errorCounts.put(errMsg, value + 1);
					}

				} else {
					fillCount += itemTokens;
					items.add(adInfo);
					++this.itemCount;
					playDurationSum += adInfo.getPlayDuration();

					adInfo.buildKey();
				}
			}

			Collections.sort(items, new AdInfoComparator(this));
			if(itemCount > 0){
				lastPrice = items.get(itemCount - 1).getAdLevel();
			}

			if(AdPlatform.BIDDING.equals(unit.getStatus()) ){
				for (AdInfo info : items) {
					if(RenderType.VIDEO.equals(info.getRenderType())){
						bidSum += info.getPlayDuration();
						hasBidding = true;
						break;
					}
					bidSum += info.getDuration();
				}
			}
		}

		this.totalCount = current.optInt(StringDecoder.huren(""), -1);
	}

	public boolean isLastPrice(int price){
		return price == lastPrice;
	}

	public String getMessage() {
		return message;
	}

}
