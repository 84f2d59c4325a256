/*
 * One category group inside Servant1.all, made of a BaseAddressItem, a category name and the
 * Servant3 entries under that category. The accessors return the stored references themselves, so
 * callers that share a list see each other's changes.
 */
package com.welrolio.cloud.main.servicecates.servant.newservant;

import com.welrolio.cloud.main.AboutAccout.entity.BaseAddressItem;

import java.util.List;

public class Servant2 {
	
	
	private BaseAddressItem baseAddressItem;
	/** 分类名称：如家政服务等...*/
	private String categoryName;
	//详情
	private List<Servant3> servantInfo;
	
	/** 基本信息*/
	public BaseAddressItem getBaseAddressItem() {
		return baseAddressItem;
	}
	public void setBaseAddressItem(BaseAddressItem baseAddressItem) {
		this.baseAddressItem = baseAddressItem;
	}
	/** Servant类型名称*/
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	/** 在类型下，具体servant的信息*/
	public List<Servant3> getServantInfo() {
		return servantInfo;
	}
	public void setServantInfo(List<Servant3> servantInfo) {
		this.servantInfo = servantInfo;
	}
	
	
	

}
