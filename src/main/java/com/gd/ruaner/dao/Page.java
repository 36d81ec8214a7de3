/*
 * Holds an in-memory table of string cells with a column header list and a name-to-position map,
 * and is filled by DB queries or by hand. Rows and columns are added so that every row keeps one
 * cell per column, and missing cells are padded with "". Sorting hands the row list to OrderUtil,
 * and column names are resolved to positions first. The Parcelable part writes the row count,
 * header, rows and name map in a fixed order, so Page objects can be passed inside a Parcel.
 */
package com.gd.ruaner.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.gd.ruaner.dao.util.OrderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Page implements Parcelable
{
	/**
	 * Maps a column name to its position in rowHeader. Adding a duplicate name overwrites the
	 * entry, so the earlier column can then be reached only by position.
	 */
	public HashMap<String, Integer> ht = new HashMap<String, Integer>();
	public List<ColumnUnit> rowHeader = new ArrayList<ColumnUnit>();
	public List<ArrayList<String>> rowList = new ArrayList<ArrayList<String>>();
	/**
	 * Incremented by each successful addRow and restored from a Parcel. deleteRow does not
	 * decrease it, so it can differ from getRowCount.
	 */
	public int pageSize = 0;
	public Page()
	{
		pageSize = 0;
	}
	public Page(int colCount)
	{
		pageSize = 0;
		for(int i=0;i<colCount;i++)
		{
			// For example, Page(3) creates columns d0, d1 and d2, all of type varchar.
			addColumn("d"+i, "varchar");
		}
	}
	public HashMap<String, Integer> getHt()
	{
		return ht;
	}
	protected void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	public int getRowCount()
	{
		return rowList.size();
	}
	public String getValue(int rowNum, int columnNum)
	{
		String value = "";
		// Only the upper bounds are checked, so a position at or past the end gives "", while a
		// negative one throws.
		if(rowNum < getRowCount())
		{
			if(columnNum < getColumnCount())
			{
				value = rowList.get(rowNum).get(columnNum);
			}
		}
		return value;
	}
	public String getValue(int rowNum, String columnName)
	{
		String value = "";
		if(ht.containsKey(columnName))
		{
			value = getValue(rowNum,  ht.get(columnName).intValue());
			value = value == null ? "" : value;
		}
		else
		{
			// An unknown column returns a fixed message saying the column does not exist, not "",
			// so callers cannot detect it by emptiness.
			value = "不存在此列名";
		}
		return value;
	}
	@SuppressWarnings("unchecked")
	public ArrayList<String> getRow(int rowNum)
	{
		ArrayList<String> row = null;
		if(rowNum < getRowCount())
		{
			// The row is a shallow copy, so changing the returned list does not change the page.
			row = (ArrayList<String>)rowList.get(rowNum).clone();
		}
		return row;
	}
	public void deleteRow(int rowNum){
		rowList.remove(rowNum);
	}
	public void setValue(int rowNum, int columnNum,String value)
	{
		if(rowNum < getRowCount())
		{
			if(columnNum < getColumnCount())
			{
				rowList.get(rowNum).set(columnNum, value);
			}
		}
	}
	public void setValue(int rowNum, String columnName, String value)
	{
		if(rowNum < getRowCount())
		{
			if(ht.containsKey(columnName))
			{
				int columnNum = ht.get(columnName).intValue();
				if(columnNum < getColumnCount())
				{
					rowList.get(rowNum).set(columnNum, value);
				}
			}
		}
	}
	public void setColumnValue(String columnName,String value){
		if(ht.containsKey(columnName))
		{
			int columnNum = ht.get(columnName).intValue();
			if(columnNum < getColumnCount())
			{
				for(int i=0;i<getRowCount();i++){
					rowList.get(i).set(columnNum, value);
				}
			}
		}
		
	}
	public void addColumn(String columnName, String columnType)
	{
		// The position is taken before the header is appended, so it equals the new column's
		// index.
		ht.put(columnName, new Integer(rowHeader.size()));
		rowHeader.add(new ColumnUnit(columnName, columnType));
		if(getRowCount() > 0)
		{
			for(int i = 0, size = getRowCount();i < size; i ++)
			{
				rowList.get(i).add("");
			}
		}
	}
	public void addColumn(int index, String columnName, String columnType)
	{
		// The columns from index on move one place right, and the new name points at index.
		for (Map.Entry<String, Integer> column : ht.entrySet()) {
			if (column.getValue() >= index) {
				column.setValue(column.getValue() + 1);
			}
		}
		ht.put(columnName, index);
		rowHeader.add(index, new ColumnUnit(columnName, columnType));
		if(getRowCount() > 0)
		{
			for(int i = 0;i < getRowCount(); i ++)
			{
				// Inserting an empty cell at index in every row keeps each row aligned with the
				// shifted header.
				rowList.get(i).add(index, "");
			}
		}
	}
	public void addRow(ArrayList<String> row)
	{
		ArrayList<String> tempRow =new ArrayList<String>();
		// The row is cut or padded to the column count. With three columns, [a] becomes [a, "",
		// ""] and [a, b, c, d] becomes [a, b, c].
		for(int i = 0; i < getColumnCount(); i++){
			if(i<row.size()){
				tempRow.add(row.get(i));
			} else{
				tempRow.add("");
			}
		}
		rowList.add(tempRow);
		pageSize ++;
	}
	public void addRow(int index,ArrayList<String> row)
	{
		ArrayList<String> tempRow =new ArrayList<String>();
		// A negative index adds nothing and leaves pageSize unchanged, and an index at or past the
		// end appends the row.
		if(index >= 0)
		{
			if(index<getRowCount()){
				for(int i = 0; i < getColumnCount(); i++){
					if(i<row.size()){
						tempRow.add(row.get(i));
					} else{
						tempRow.add("");
					}
				}
				rowList.add(index,tempRow);
			} else{
				for(int i = 0; i < getColumnCount(); i++){
					if(i<row.size()){
						tempRow.add(row.get(i));
					} else{
						tempRow.add("");
					}
				}
				rowList.add(tempRow);
			}
			pageSize ++;
		}
	}
	public int getColumnCount()
	{
		return rowHeader.size();
	}
	
	public String[] getColumn(int position)
	{
		String[] ss = null;
		// A position out of range returns null rather than an empty array.
		if(position < 0 || position >= getColumnCount()){
			
		}else{
			ss = new String[getRowCount()];
			for(int i = 0;i < getRowCount(); i ++)
			{
				ss[i] = getValue(i,position);
			}
		}
		return ss;
	}
	
	public String getColumnName(int position)
	{
		String value = "";
		if(position < getColumnCount())
		{
			value = rowHeader.get(position).getColumnName();
		}
		return value;
	}
	public String getColumnType(int position)
	{
		String value = "";
		if(position < getColumnCount())
		{
			value = rowHeader.get(position).getColumnType();
		}
		return value;
	}
	public int getColumnIndex(String columnName){
		int value = -1;
		if(ht.containsKey(columnName))
		{
			value = ht.get(columnName);
		}
		return value;
	}
	public void setHidden(int position, boolean isHidden)
	{
		if(position < getColumnCount())
		{
			rowHeader.get(position).setHidden(isHidden);
		}
	}
	public void setHidden(String columnName, boolean isHidden)
	{
		if(ht.containsKey(columnName))
		{
			int columnNum = ht.get(columnName).intValue();
			if(columnNum < getColumnCount())
			{
				rowHeader.get(columnNum).setHidden(isHidden);
			}
		}
	}
	public boolean isHidden(int position)
	{
		boolean hidden = true;
		if(position < getColumnCount())
		{
			hidden = rowHeader.get(position).isHidden();
		}
		return hidden;
	}
	public void addPage(Page page)
	{
		// Only the column counts are compared, not the names. Rows are copied through getRow, so
		// the two pages share no row lists.
		if(getColumnCount() == page.getColumnCount())
		{
			for(int i = 0; i < page.getRowCount();i++)
			{
				addRow(page.getRow(i));
			}
		}
	}
	public String toString(){
		String returnStr = "";
		for(int i = 0; i < getRowCount(); i++){
			for(int j = 0; j < getColumnCount(); j++){
				returnStr += "[" + getValue(i, j) + "]\t";
			}
			returnStr += "\n";
		}
		return returnStr;
	}
	public void addBlankRow(){
		ArrayList<String> row = new ArrayList<String>();
		for(int i = 0; i < this.getColumnCount(); i++){
			row.add("");
		}
		this.addRow(row);
	}
	public void orderByIndexs(String indexs){
		orderByIndexs(indexs,true);
	}
	public void orderByIndexs(String indexs,boolean isAsc){
		OrderUtil.orderByIndexs(rowList, indexs, isAsc);
	}
	public void orderByNames(String names){
		orderByNames(names,true);
	}
	public void orderByNames(String names,boolean isAsc){
		String indexs = "";
		String[] columns = names.split(",");
		for(int i = 0; i < columns.length; i++){
			// Unknown names give -1. For "id,name", with id at 0 and name at 2, this builds "0,2,"
			// and the trailing comma is cut below.
			indexs += getColumnIndex(columns[i]) + ",";
		}
		orderByIndexs(indexs.substring(0, indexs.length() - 1), isAsc);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// 将Page类的数据写入外部提供的Parcel中
		parcel.writeInt(pageSize);
		// The write order of int, header, rows and then map must match the read order in
		// createFromParcel.
		parcel.writeList(rowHeader);
		parcel.writeList(rowList);
		parcel.writeMap(ht);
	}
	public static final Parcelable.Creator<Page> CREATOR = new Creator<Page>() {
		
        @SuppressWarnings( "unchecked" )
		@Override
        public Page createFromParcel(Parcel source) {
        	Page myPage = new Page();
        	myPage.pageSize = source.readInt(); 
        	myPage.rowHeader = source.readArrayList(ColumnUnit.class.getClassLoader());
        	myPage.rowList =  source.readArrayList(ArrayList.class.getClassLoader());
        	myPage.ht =  source.readHashMap(HashMap.class.getClassLoader());
            return myPage;
        }
		
        @Override
        public Page[] newArray(int size) {
                return new Page[size];
        }
    };
}
