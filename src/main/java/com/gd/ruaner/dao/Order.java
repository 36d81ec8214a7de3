/*
 * Holds one sort rule: a column index or a property name, the orderType code and the direction.
 */
package com.gd.ruaner.dao;

/**
 * 排序条件：按列序号(index)或属性名(name)，orderType为"2"时先比较长度，asc为升序
 */
public class Order {
	private int index;
	private String name;
	private final String orderType;
	private final boolean asc;

	public Order(int index, String orderType, boolean asc) {
		this.index = index;
		this.orderType = orderType;
		this.asc = asc;
	}

	/**
	 * This form leaves index at 0 and the index form leaves name null; nothing records which
	 * constructor was used.
	 */
	public Order(String name, String orderType, boolean asc) {
		this.name = name;
		this.orderType = orderType;
		this.asc = asc;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String getOrderType() {
		return orderType;
	}

	public boolean isAsc() {
		return asc;
	}
}
