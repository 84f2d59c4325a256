/*
 * Grouped form of Servants: all holds Servant2 category groups, while recommend stays a flat
 * ServantContent list. Both fields are null until their setters are called.
 */
package com.welrolio.cloud.main.servicecates.servant.newservant;

import com.welrolio.cloud.main.servicecates.servant.ServantContent;

import java.util.List;

public class Servant1 {
	
	private List<Servant2> all;
	
	private List<ServantContent> recommend;
	
	public List<Servant2> getAll() {
		return all;
	}
	public void setAll(List<Servant2> all) {
		this.all = all;
	}
	
	/** 推荐的的servant*/
	public List<ServantContent> getRecommend() {
		return recommend;
	}
	public void setRecommend(List<ServantContent> recommend) {
		this.recommend = recommend;
	}
	
	

}
