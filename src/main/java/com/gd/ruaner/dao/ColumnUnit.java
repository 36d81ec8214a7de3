/*
 * Serializable description of one Page column: a name and type fixed at construction, plus a
 * hidden flag that starts false and can be changed later.
 */
package com.gd.ruaner.dao;

import java.io.Serializable;

/**
 * Page的列描述：列名、类型及是否隐藏
 */
public class ColumnUnit implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String columnName;
	private String columnType;
	private boolean hidden;

	public ColumnUnit(String columnName, String columnType) {
		this.columnName = columnName;
		this.columnType = columnType;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnType() {
		return columnType;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
