/*
 * Lists the masked phone numbers it receives as arguments. Tapping one sends "nextpage" with that
 * number to CertificateActivity, which moves to the phone-code step. The back button sends "close"
 * to the same activity. Its callBack stores the key from a "getmessage" reply and hands it to
 * MessageSender together with this fragment.
 */
package com.gd.app.certificate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractFragmentTemplate;
import com.gd.common.util.net.MessageSender;

import java.util.ArrayList;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 选择手机号
 */
public class CertificateChoiceFragment extends AbstractFragmentTemplate implements
		ICallBack {

	@InjectView(id = R.id.business_title, click = "onClick")
	TextView tv_business_title;	
	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_business_turnback;
	ListView lv_phonelist;
	private String cellphoneKey;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each fragment gets its own CertificateCtrl bound to itself, so requests it submits are
		// dispatched to CertificateFun.
		setController(new CertificateCtrl(this));
		setCallBack(this);		
		// The activity always sets "phonelist" before adding this fragment; the entries are
		// already masked.
		ArrayList<String> list=getArguments().getStringArrayList("phonelist");
		lv_phonelist.setAdapter(new MyAdapter(list));
		tv_business_title.setText("身份认证");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_certificate_choice, container, false);
		// The list is looked up by hand here so the click listener can be attached while the view
		// is built; the adapter is attached later in onActivityCreated.
		lv_phonelist = (ListView)view.findViewById(R.id.phonelist);		
		lv_phonelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {															
				// The item is the masked string from the adapter, not the full number.
				request.addParameter("registerphone", parent.getAdapter().getItem(position));
				request.setCommand("nextpage");
				remoteCallBack(CertificateActivity.class, request, response);
			}			
		});
		return view;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_turnback:
			request.setCommand("close");
			remoteCallBack(CertificateActivity.class, request, response);
			break;
		default:
			break;
		}
	}

	@Override
	public void callBack(Request request, Response response) {
		String error = response.getError();
		if(error.length()>0){
			alert(error);
		}else{
			String command = request.getCommand();
			if(command.equals("getmessage")){						
				// The key comes from the server's "getmessage" reply and is passed to
				// MessageSender along with this fragment.
				cellphoneKey=(String)response.getParameter("cellphoneKey");	
				MessageSender.sendMessage(cellphoneKey, this);
			}
		}
	}
	
	/**
	 * Wraps the masked list directly: getItem returns the string, and the row id is just the
	 * position.
	 */
	class MyAdapter extends BaseAdapter {

		private ArrayList<String> mlist;
		public MyAdapter(ArrayList<String> list) {
		this.mlist=list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered and keeps its TextView in the
			// tag, so reused rows skip the lookup.
			if (convertView == null) {
				convertView = View.inflate(CertificateChoiceFragment.this.getActivity(),
						R.layout.certificate_listitem, null);
				holder = new ViewHolder();
				holder.phoneNumber = (TextView) convertView
						.findViewById(R.id.phone_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String phone = mlist.get(position);
			holder.phoneNumber.setText(phone);
			return convertView;
		}

		private class ViewHolder {
			TextView phoneNumber;
		}
	}
}
