/*
 * Runs raw SQL against the app's SQLite database and turns query results into a Page table of
 * trimmed strings. The constructor opens a writable connection at once, and every data method
 * closes it in its finally block. Later calls on the same instance therefore find the database
 * closed, so a new DB is needed for each operation. The two Multi methods run a whole list of
 * statements as one transaction.
 */
package com.gd.ruaner.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DB
{
	private DBHelper dbhelper;
	private SQLiteDatabase database;
	private Context context;
	public DB(Context context)
	{
		this.context=context;
		dbhelper=new DBHelper(this.context);
		// The connection is opened here rather than per call, so building a DB already touches or
		// creates the database file.
		database=dbhelper.getWritableDatabase();
	}
	
	
	/**
	 * 关闭连接
	 */
	public void close()
	{
		dbhelper.close();
	}
	
	
	/**
	 * 执行查询语句并返回Page类
	 * @param sql
	 * @param arg
	 * @return
	 */
	public Page selectAllRowsPage(String sql, String[] arg)
	{
		Cursor cursor = null;
		Page page = new Page();
		try {
			// The arg values bind to the '?' placeholders in sql, in order.
			cursor =database.rawQuery(sql, arg); 
			page=setPageHeader(cursor,page);
			ArrayList<String> tempRow;
			// Resetting to position -1 puts the cursor before the first row, so the first
			// moveToNext lands on row 0 and no row is skipped.
			cursor.moveToPosition(-1);
			while (cursor.moveToNext())
			{
				tempRow=setRow(cursor);
				page.addRow(tempRow);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closing in finally closes the connection even when the query or row copying throws.
			database.close();
		}
		return page;
	}
	
	/**
	 * 事务更新
	 * @param list
	 */
	public void MultiUpdate(ArrayList<String> list)
	{
		// If any statement throws, setTransactionSuccessful is never reached and endTransaction
		// rolls everything back. For example, with three statements and a failing second one, none
		// of them is applied.
		database.beginTransaction();
		    try
		    {
		        for (int i = 0; i < list.size(); i++)
		        {
		        	String sql=list.get(i).toString();
		            database.execSQL(sql);
		        }                    
		        database.setTransactionSuccessful();
		    }
		    finally
		    {
		        database.endTransaction(); 
		        database.close();
		    }
	}

	/**
	 * 执行插入sql
	 * @param insertSQL
	 */
	public void InsertRow(String insertSQL)
	{
		try {
			database.execSQL(insertSQL);
		} finally {
			database.close();
		}
	}
	
	/**
	 * 事务插入
	 * @param list
	 */
	public void MultiInsert(ArrayList<String> list)
	{
		database.beginTransaction();
		    try
		    {
		        for (int i = 0; i < list.size(); i++)
		        {
		        	String sql=list.get(i).toString();
		            database.execSQL(sql);
		        }                    
		        database.setTransactionSuccessful();
		    }
		    finally
		    {
		        database.endTransaction(); 
		        database.close();
		    }
	}
	
	
	/**
	 * 执行跟新sql
	 * @param updateSQL
	 */
	public void UpdateRow(String updateSQL)
	{
		try {
			database.execSQL(updateSQL);
		} finally {
			database.close();
		}
	}
	
	
	/**
	 * 执行删除sql
	 * @param sql
	 */
	public void DeleteRow(String sql)
	{
		try {
			database.execSQL(sql);
		} finally {
			database.close();
		}
	}
	
	
	private Page setPageHeader(Cursor cursor,Page page)
	{
		for (int i = 0; i < cursor.getColumnCount(); i++)
		{
			// Every column is recorded as type "String", whatever SQLite type it has.
			page.addColumn(cursor.getColumnName(i), "String");
		}
		return page;
	}
	
	private ArrayList<String> setRow(Cursor cursor)
	{
		ArrayList<String> tempRow =new ArrayList<String>();
		String temp;
		int i;
		for (i = 0; i < cursor.getColumnCount(); i++)
		{
			// A null cell becomes "" and other cells are trimmed, so " abc " is stored as "abc".
			temp=cursor.getString(i);
			if(temp!=null)
				temp=temp.trim();
            tempRow.add(temp == null ? "" : temp);
		}
		return tempRow;
	}
}
