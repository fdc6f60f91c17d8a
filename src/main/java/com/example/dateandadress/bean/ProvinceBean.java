/*
 * Holds one picker entry as a plain value, filled once by the constructor with no setters; the
 * picker wheel shows its name.
 */
package com.example.dateandadress.bean;

/**
 * 选择器的一项（省、市、性别、分类）
 */
public class ProvinceBean {
	private String id;
	private String name;
	private String description;
	private String others;

	public ProvinceBean(String id, String name, String description, String others) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.others = others;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	// 选择器滚轮上显示的文字
	public String getPickerViewText() {
		return name;
	}
}
