/*
 * Fetches the current user's query rows once when the screen is created and shows them as a list,
 * or shows an empty-result view or an alert. onCreate installs an HR004Ctrl, sets the request
 * command to "query", shows a progress dialog and submits. The reply arrives in callBack, which
 * hides the dialog and then either alerts the error text or fills the ListView. The nested
 * MyAdapter binds each String[] row, which holds nine values in the order HR004Fun builds them, to
 * the nine TextViews of one list item. It reuses inflated item views through a ViewHolder kept in
 * the view tag.
 */
package com.gd.app.hr004;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractActivityTemplate;

import java.util.ArrayList;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 业务主页面
 */
public class HR004Activity extends AbstractActivityTemplate implements ICallBack {

    @InjectView(id = R.id.business_title)
    TextView tv_business_title;

    /**
     * The click attribute names onClick as the handler by string, so the two must stay in step.
     */
    @InjectView(click = "onClick", id = R.id.business_turnback)
    Button bt_turnback;

    @InjectView(id = R.id.hr004list)
    ListView lv_hr004list;

    /**
     * v_result and v_result_none are switched as a pair in callBack, so after a successful reply
     * exactly one of them is visible.
     */
    @InjectView(id = R.id.result)
    View v_result;

    @InjectView(id = R.id.result_none)
    View v_result_none;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr004main);
        tv_business_title.setText(R.string.employ_subsidy);
        // HR004Ctrl.dispatch acts only on the command "query", which is set on the next line; any
        // other command would leave the dialog showing.
        setController(new HR004Ctrl(this));
        request.setCommand("query");
        // The dialog stays up until callBack hides it, and HR004Fun calls the callback on both its
        // error and its success path.
        showProcessDialog();
        this.setCallBack(this);
        this.submit(this);
    }


    @Override
    public void callBack(Request _request, Response _response) {
        // 隐藏对话框
        hideProcessDialog();
        //得到错误消息，如果错误消息不为空，弹出提示，否则显示查询结果
        String error = _response.getError();
        // A non-empty error from HR004Fun becomes an alert, and the list and its empty view keep
        // whatever visibility they had before.
        if (error.length() > 0)
            this.alert(error);
        else {
            // The cast and the key "list" must match what HR004Fun stores in the response, which
            // is an ArrayList of String arrays.
            ArrayList<String[]> translist = (ArrayList<String[]>) _response.getParameter("list");
            // A missing or empty list shows result_none.
            if(translist!=null && translist.size()>0){
                v_result.setVisibility(View.VISIBLE);
                v_result_none.setVisibility(View.GONE);
                // A fresh adapter is built for each reply, so the list shows only the latest rows
                // and never appends to older ones.
                lv_hr004list.setAdapter(new MyAdapter(translist));
            }else{
                v_result_none.setVisibility(View.VISIBLE);
                v_result.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_turnback:
                // Only the back button is handled, and finishing the activity drops the shown
                // results.
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adapts the row list for the ListView; getItem returns the raw String[] row and the position
     * doubles as the item id.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<String[]> mlist = null;

        public MyAdapter(ArrayList<String[]> list) {
            mlist = list;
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
            // A recycled convertView already carries its ViewHolder in its tag, so findViewById
            // runs only when a new item view is inflated.
            if (convertView == null) {
                convertView = View.inflate(HR004Activity.this, R.layout.hr004listitem, null);
                holder = new ViewHolder();
                holder.tv_personkind = (TextView) convertView.findViewById(R.id.hr004_fillpersonkind);
                holder.tv_penbegindate = (TextView) convertView.findViewById(R.id.hr004_fillpenbegindate);
                holder.tv_penenddate = (TextView) convertView.findViewById(R.id.hr004_fillpenenddate);
                holder.tv_medbegindate = (TextView) convertView.findViewById(R.id.hr004_fillmedbegindate);
                holder.tv_medenddate = (TextView) convertView.findViewById(R.id.hr004_fillmedenddate);
                holder.tv_subsidyamount = (TextView) convertView.findViewById(R.id.hr004_fillsubsidyamount);
                holder.tv_pensubsidyamount = (TextView) convertView.findViewById(R.id.hr004_fillpensubsidyamount);
                holder.tv_medsubsidyamount = (TextView) convertView.findViewById(R.id.hr004_fillmedsubsidyamount);
                holder.tv_accraditationstatus = (TextView) convertView.findViewById(R.id.hr004_fillaccraditationstatus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row must hold at least nine values, indices 0 to 8, or the array access throws.
            // HR004Fun builds exactly nine per row, so adding or moving a column needs both places
            // changed.
            String[] value = mlist.get(position);
            holder.tv_personkind.setText(value[0]);
            holder.tv_penbegindate.setText(value[1]);
            holder.tv_penenddate.setText(value[2]);
            holder.tv_medbegindate.setText(value[3]);
            holder.tv_medenddate.setText(value[4]);
            holder.tv_subsidyamount.setText(value[5]);
            holder.tv_pensubsidyamount.setText(value[6]);
            holder.tv_medsubsidyamount.setText(value[7]);
            holder.tv_accraditationstatus.setText(value[8]);
            return convertView;
        }

        /**
         * Caches the nine TextViews of one item view so that rebinding a recycled view needs no
         * lookups.
         */
        private class ViewHolder {
            TextView tv_personkind;
            TextView tv_penbegindate;
            TextView tv_penenddate;
            TextView tv_medbegindate;
            TextView tv_medenddate;
            TextView tv_subsidyamount;
            TextView tv_pensubsidyamount;
            TextView tv_medsubsidyamount;
            TextView tv_accraditationstatus;
        }
    }
}
