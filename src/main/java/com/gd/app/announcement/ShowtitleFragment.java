/*
 * Lists announcement titles for AnnouncementActivity, which attaches this fragment and forwards
 * its "querytitle" response here. callBack wraps the {id, title} list in an adapter that displays
 * element 1 of each row. onActivityCreated gives the list fixed header and footer rows. Tapping a
 * title row sets this fragment's request to "showcontent", with the row's element 0 as "id". It
 * then passes the request back to AnnouncementActivity, which opens the content screen.
 */
package com.gd.app.announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractFragmentTemplate;

import java.util.ArrayList;

public class ShowtitleFragment extends AbstractFragmentTemplate implements ICallBack {
	/**
	 * Assigned in onCreateView, which Android runs before onActivityCreated, so it is set before
	 * the header, footer and click listener are added.
	 */
	private ListView showtitle;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        setCallBack(this);
        showtitle.setOnItemClickListener(new MyOnItemClick());
        LinearLayout headViewLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.announcehead,null);
		LinearLayout footViewLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.announcefoot,null);
		showtitle.addHeaderView(headViewLayout);		
		showtitle.addFooterView(footViewLayout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_showtitle, null, false);
		showtitle = (ListView)view.findViewById(R.id.announcement);
		return  view;
	}

	@Override
	public void callBack(Request request, Response response) {
		// Other commands are ignored here.
		if(request.getCommand().equals("querytitle")){
			ArrayList<String[]> list =(ArrayList<String[]>)response.getParameter("list");
			showtitle.setAdapter(new MyAdapter(list));
		}
	}
	
	class MyAdapter extends BaseAdapter{
		private ArrayList<String[]> mlist;
		public MyAdapter(ArrayList<String[]> list){
			mlist=list;
		}
		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id; the announcement id itself is read from element 0 in
			// the click handler.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Recycled row views keep their Holder in the tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_announce, parent, false);
				holder = new Holder();
				holder.tv_announce = (TextView) convertView.findViewById(R.id.announceid);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
				// Element 1 of each row array is the announcement title.
				holder.tv_announce.setText(mlist.get(position)[1]);
			
			return convertView;
		}
		class Holder{
			TextView tv_announce;
		}
		
	}
	class MyOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// the first and last rows are the header and footer views
			int len=parent.getAdapter().getCount();
			if(position!=0 && position!=len-1){
				// getItemAtPosition adjusts for the header, so position 1 returns the first {id,
				// title} array.
				String[] item=(String[])parent.getItemAtPosition(position);
				request.setCommand("showcontent");
				request.addParameter("id", item[0]);
				// AnnouncementActivity handles "showcontent" by copying this "id" into its own
				// request.
				remoteCallBack(AnnouncementActivity.class, request, response);
			}
		}
		
	}
}
