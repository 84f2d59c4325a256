/*
 * Holds two lists of ServantContent, all and recommend, with plain accessors. Neither list is
 * created here, so both are null until set.
 */
package com.welrolio.cloud.main.servicecates.servant;

import java.util.List;

public class Servants {
	
	private List<ServantContent> all;
	private List<ServantContent> recommend;
	
	public List<ServantContent> getAll() {
		return all;
	}
	public void setAll(List<ServantContent> all) {
		this.all = all;
	}
	public List<ServantContent> getRecommend() {
		return recommend;
	}
	public void setRecommend(List<ServantContent> recommend) {
		this.recommend = recommend;
	}
	
	

}
