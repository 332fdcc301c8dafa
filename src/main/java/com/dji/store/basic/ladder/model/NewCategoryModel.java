/*
 * Read-only holder for a news category's title, icon and slug. A fresh instance returns empty
 * strings rather than null, and there are no setters.
 */
package com.dji.store.basic.ladder.model;

public class NewCategoryModel {

	/*
	 * 新闻分类title
	 */
	private String title = "";

	/*
	 * 新闻分类icon
	 */
	private String icon = "";

	/**
	 * 新闻分类key
	 */
	private String slug = "";


	public String getIcon () {
		return icon;
	}

	public String getSlug () {
		return slug;
	}

	public String getTitle () {
		return title;
	}
}
