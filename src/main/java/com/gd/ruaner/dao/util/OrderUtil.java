/*
 * Sorts a list in place with Collections.sort, using a NameOrder or IndexOrder comparator built
 * either from a names or indexes string plus an ascending flag, or from a list of orders.
 */
package com.gd.ruaner.dao.util;

import com.gd.ruaner.dao.IndexOrder;
import com.gd.ruaner.dao.NameOrder;

import java.util.Collections;
import java.util.List;

public class OrderUtil {
	 public static void orderByNames(List list,String names,boolean isAsc){
		 Collections.sort(list, new NameOrder(names,isAsc));
	 }

	public static void orderByNames(List list, List orders) {
		Collections.sort(list, new NameOrder(orders));		
	}
	 public static void orderByIndexs(List list, String indexs, boolean isAsc){
		  Collections.sort(list, new IndexOrder(indexs, isAsc));
	  }
	  public static void orderByIndexs(List list, List orders){
		  Collections.sort(list, new IndexOrder(orders));
	  }
}
