/*
 * Orders table rows, each a List of String cells, by cell position. The first constructor takes
 * comma-separated indexes with one direction for all of them. The second takes a list of Order
 * objects, each giving an index, a type and its own direction. Keys are tried in order until one
 * differs. Type "2" compares by length first, so "9" sorts before "10".
 */
package com.gd.ruaner.dao;

import java.util.Comparator;
import java.util.List;

public class IndexOrder implements Comparator
{
	private List orders;
	private String[] indexs;
	private boolean isOrders;
	private boolean isAsc;
	public IndexOrder(String orderIndexs,boolean isAsc)
	{
		indexs=orderIndexs.split(",");
		this.isAsc=isAsc;
		isOrders=false;
	}
	public IndexOrder(List orders)
	{
		this.orders=orders;
		isOrders=true;
	}
	public int compare(Object o1, Object o2)
	{
		List t1=(List)o1;
		List t2=(List)o2;
		
		int ret=0;
		if(!isOrders)
		{
			for(int i=0;i<indexs.length;i++)
			{
				// The indexes are parsed again on every comparison, and a non-numeric entry throws
				// NumberFormatException.
				int index= Integer.parseInt(indexs[i]);
				ret=((String) t1.get(index)).compareTo((String) t2.get(index));
				if(ret!=0)
				{
					if(!isAsc)
					{
						ret=0-ret;
					}
					break;
				}
			}
		}
		else
		{
			if(orders!=null)
			{
				for(int i=0;i<orders.size();i++)
				{
					Order order=(Order)orders.get(i);
					int index=order.getIndex();
					if("2".equals(order.getOrderType()))
					{
						String temp1=(String) t1.get(index);
						String temp2=(String) t2.get(index);
						if(temp2==null)
							ret=1;
						else if(temp1==null)
							ret=-1;
						else
						{
							// Shorter text sorts first, and only equal lengths fall back to text
							// order.
							ret=temp1.length()-temp2.length();
							if(ret==0)
							{
								ret=temp1.compareTo(temp2);
							}
						}
					}
					else
					{
						ret=((String) t1.get(index)).compareTo((String) t2.get(index));
					}
					if(ret!=0)
					{
						if(!order.isAsc())
						{
							ret=0-ret;
						}
						break;
					}
				}
			}
		}
		return ret;
	}
}
