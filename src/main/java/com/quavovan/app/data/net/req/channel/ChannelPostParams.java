/*
 * Holds the fields of a channel post request and flattens them into a string map of request
 * parameters. Callers create it with a type, fill it through the setters or the two public fields,
 * then call toMap. Text fields reach the map only when non-empty, while the numeric fields and the
 * room id list are always written.
 */
package com.quavovan.app.data.net.req.channel;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelPostParams {
	private int type;
	private long channelId;
	private int resourceType;
	private String resourceUrl;
	private String resourceInfo;
	private String coverUrl;
	private String content;
	private long referenceCmtId;
	private long price;
	private int choice;
	private int copyright;
	private String photos;
	private long resourceDuration;
	private String syncPost2RoomIds;
	private int syncPost2PersonalPage;
	private boolean isLock;
	/**
	 * Written to the map only when greater than zero, so the default 0 and any negative value
	 * leave the key out.
	 */
	public long relatedMissionId;

	/**
	 * Price starts at -1, so a post whose price is never set still sends "price" as "-1" rather
	 * than "0". isAnonymous starts at 0 and is always sent.
	 */
	public ChannelPostParams(int type) {
		super();
		this.price = -1;
		this.isAnonymous = 0;
		this.type = type;
	}

	
	
	public long getChannelId() {
		return channelId;
	}



	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}



	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public int getResourceType() {
		return resourceType;
	}


	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}


	public String getResourceUrl() {
		return resourceUrl;
	}


	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}


	public String getResourceInfo() {
		return resourceInfo;
	}


	public void setResourceInfo(String resourceInfo) {
		this.resourceInfo = resourceInfo;
	}


	public String getCoverUrl() {
		return coverUrl;
	}


	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public long getReferenceCmtId() {
		return referenceCmtId;
	}


	public void setReferenceCmtId(long referenceCmtId) {
		this.referenceCmtId = referenceCmtId;
	}


	public long getPrice() {
		return price;
	}


	public void setPrice(long price) {
		this.price = price;
	}


	public int getChoice() {
		return choice;
	}


	public void setChoice(int choice) {
		this.choice = choice;
	}


	public int getCopyright() {
		return copyright;
	}


	public void setCopyright(int copyright) {
		this.copyright = copyright;
	}


	public String getPhotos() {
		return photos;
	}


	public void setPhotos(String photos) {
		this.photos = photos;
	}


	public long getResourceDuration() {
		return resourceDuration;
	}


	public void setResourceDuration(long resourceDuration) {
		this.resourceDuration = resourceDuration;
	}


	public String getSyncPost2RoomIds() {
		return syncPost2RoomIds;
	}



	public void setSyncPost2RoomIds(String syncPost2RoomIds) {
		this.syncPost2RoomIds = syncPost2RoomIds;
	}



	public int getSyncPost2PersonalPage() {
		return syncPost2PersonalPage;
	}



	public void setSyncPost2PersonalPage(int syncPost2PersonalPage) {
		this.syncPost2PersonalPage = syncPost2PersonalPage;
	}



	public boolean isLock() {
		return isLock;
	}



	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}



    /**
     * Public field with no getter or setter pair. The constructor's 0 is what toMap sends unless a
     * caller overwrites it.
     */
    public int isAnonymous;



	public Map<String, String> toMap(){
		Map<String, String> paramMap = new HashMap<String, String>();
		// Null and empty strings are both skipped, so the request carries no key at all for an
		// absent content, cover, photo list or resource.
		if(StringUtils.isNotEmpty(content)) paramMap.put("content",content);
		if(StringUtils.isNotEmpty(coverUrl)) paramMap.put("coverUrl",coverUrl);
		if(StringUtils.isNotEmpty(photos)) paramMap.put("photos",photos);
		if(StringUtils.isNotEmpty(resourceInfo)) paramMap.put("resourceInfo",resourceInfo);
		if(StringUtils.isNotEmpty(resourceUrl)) paramMap.put("resourceUrl",resourceUrl);
		// Unset numbers go out as "0". For example, a resourceDuration that was never set becomes
		// "0", not a missing key.
		paramMap.put("resourceType",String.valueOf(resourceType));
		paramMap.put("resourceDuration",String.valueOf(resourceDuration));
		paramMap.put("type",String.valueOf(type));
		paramMap.put("price",String.valueOf(price));
		// Unlike the other text fields, this key is always present; the value passes through
		// StringUtils.ensureNotEmpty instead of being skipped when empty.
		paramMap.put("syncPost2RoomIds", StringUtils.ensureNotEmpty(syncPost2RoomIds));
		paramMap.put("syncPost2PersonalPage",String.valueOf(syncPost2PersonalPage));
		if(this.relatedMissionId > 0)paramMap.put("relatedMissionId", String.valueOf(relatedMissionId));
		paramMap.put("isAnonymous", String.valueOf(isAnonymous));
		return paramMap;
	}

}
