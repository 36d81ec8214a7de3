/*
 * Orders objects by string properties read through their getter methods. The getter name is built
 * from each property name, looked up by reflection and cached per name. Like the index comparator,
 * it takes either comma-separated names with one direction or a list of Order objects, each with
 * its own type and direction. Keys are tried in order until one differs. Any reflection failure
 * prints a stack trace and makes that comparison return 0, so the two objects count as equal.
 */
package com.gd.ruaner.dao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class NameOrder implements Comparator
{
	private boolean isAsc,isOrders;
	private String[] names;
	private List orders;
	/**
	 * Caches the getter Method for each property name. It is found on the class of the first o1
	 * seen and reused for later objects, so those objects must be instances of that class for
	 * invoke to work.
	 */
	private HashMap methods=new HashMap();
	public NameOrder(String names, boolean isAsc)
	{
		this.names=names.split(",");
		this.isAsc=isAsc;
	}
	public NameOrder(List orders)
	{
		this.orders=orders;
		isOrders=true;
	}
	public int compare(Object o1, Object o2)
	{
		int ret = 0;
		try
		{
			if (!isOrders)
			{
				for (int i = 0; i < names.length; i++)
				{
					String name = names[i];
					if (!methods.containsKey(name))
					{
						methods.put(name, o1.getClass().getMethod(getMethodName(name)));
					}

					Method method = (Method) methods.get(name);
					// The getter's result is cast to String, so a non-String property throws
					// ClassCastException, which is not caught here.
					ret = compare((String) method.invoke(o1), (String) method.invoke(o2));
					if (ret != 0)
					{
						if (!isAsc)
						{
							ret = 0 - ret;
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
						String name=order.getName();
						if (!methods.containsKey(name))
						{
							methods.put(name, o1.getClass().getMethod(getMethodName(name)));
						}
	
						Method method = (Method) methods.get(name);
						
						if("2".equals(order.getOrderType()))
						{
							String temp1=(String)(method.invoke(o1));
							String temp2=(String)(method.invoke(o2));
							// A null second value gives 1 and is checked first. Only after that
							// does a null first value give -1.
							if(temp2==null)
								ret=1;
							else if(temp1==null)
								ret=-1;
							else
							{
								ret=temp1.length()-temp2.length();
								if(ret==0)
									ret=temp1.compareTo(temp2);
							}
						}
						else
						{
							ret = compare((String) method.invoke(o1), (String) (method.invoke(o2)));
						}
						
						if (ret != 0)
						{
							if (!order.isAsc())
							{
								ret = 0 - ret;
							}
							break;
						}
					}
				}
			}
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
			ret = 0;
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			ret = 0;
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			ret = 0;
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
			ret = 0;
		}
		return ret;
	}
	/**
	 * Null sorts before any text, and two nulls are equal.
	 */
	private int compare(String value1, String value2)
	{
		if (value1 == null)
			return value2 == null ? 0 : -1;
		return value2 == null ? 1 : value1.compareTo(value2);
	}
	private String getMethodName(String fieldName)
	{
		// "name" becomes "getName". A null or empty name gives "", which getMethod cannot find, so
		// the comparison ends as 0.
		return (fieldName == null || fieldName.length() == 0) ? "" : ("get"
				+ fieldName.substring(0, 1).toUpperCase() + fieldName
				.substring(1));
	}
}
