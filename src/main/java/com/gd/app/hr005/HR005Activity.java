/*
 * Fetches the current user's query rows once when the screen is created and shows them as a list,
 * or shows an empty-result view or an alert. onCreate installs an HR005Ctrl, sets the request
 * command to "query", shows a progress dialog and submits. The reply arrives in callBack, which
 * hides the dialog and then either alerts the error text or fills the ListView. MyAdapter binds
 * each String[] row, which holds eight values in the order HR005Fun builds them, to eight
 * TextViews. It reuses inflated item views through a ViewHolder kept in the view tag.
 */
package com.gd.app.hr005;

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
public class HR005Activity extends AbstractActivityTemplate implements ICallBack {

    @InjectView(id = R.id.business_title)
    TextView tv_business_title;

    /**
     * The click attribute names onClick as the handler by string, so the two must stay in step.
     */
    @InjectView(click = "onClick", id = R.id.business_turnback)
    Button bt_turnback;

    @InjectView(id = R.id.hr005list)
    ListView lv_hr005list;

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
        setContentView(R.layout.hr005main);
        tv_business_title.setText(R.string.employ_train);
        // HR005Ctrl.dispatch acts only on the command "query", which is set on the next line; any
        // other command would leave the dialog showing.
        setController(new HR005Ctrl(this));
        request.setCommand("query");
        // The dialog stays up until callBack hides it, and HR005Fun calls the callback on both its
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
        // A non-empty error from HR005Fun becomes an alert, and the list and its empty view keep
        // whatever visibility they had before.
        if (error.length() > 0)
            this.alert(error);
        else {
            // The cast and the key "list" must match what HR005Fun stores in the response, which
            // is an ArrayList of String arrays.
            ArrayList<String[]> translist = (ArrayList<String[]>) _response.getParameter("list");
            // A missing or empty list shows result_none.
            if(translist!=null && translist.size()>0){
                v_result.setVisibility(View.VISIBLE);
                v_result_none.setVisibility(View.GONE);
                // A fresh adapter is built for each reply, so the list shows only the latest rows
                // and never appends to older ones.
                lv_hr005list.setAdapter(new MyAdapter(translist));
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
     * 查询结果展示自定义适配器
     */
    class MyAdapter extends BaseAdapter {
        /**
         * getItem returns the raw String[] row from this list, and the position doubles as the
         * item id.
         */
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
                convertView = View.inflate(HR005Activity.this, R.layout.hr005listitem, null);
                holder = new ViewHolder();
                holder.tv_trainsubsidy = (TextView) convertView.findViewById(R.id.hr005_filltrainsubsidy);
                holder.tv_identifysubsidy = (TextView) convertView.findViewById(R.id.hr005_fillidentifysubsidy);
                holder.tv_alimonysubsidymonths = (TextView) convertView.findViewById(R.id.hr005_fillalimonysubsidymonths);
                holder.tv_alimonysubsidy = (TextView) convertView.findViewById(R.id.hr005_fillalimonysubsidy);
                holder.tv_classnumber = (TextView) convertView.findViewById(R.id.hr005_fillclassnumber);
                holder.tv_classname = (TextView) convertView.findViewById(R.id.hr005_fillclassname);
                holder.tv_classbegintime = (TextView) convertView.findViewById(R.id.hr005_fillclassbegintime);
                holder.tv_classendtime = (TextView) convertView.findViewById(R.id.hr005_fillclassendtime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row must hold at least eight values, indices 0 to 7, or the array access
            // throws. HR005Fun builds exactly eight per row, so adding or moving a column needs
            // both places changed.
            String[] value = mlist.get(position);
            holder.tv_trainsubsidy.setText(value[0]);
            holder.tv_identifysubsidy.setText(value[1]);
            holder.tv_alimonysubsidymonths.setText(value[2]);
            holder.tv_alimonysubsidy.setText(value[3]);
            holder.tv_classnumber.setText(value[4]);
            holder.tv_classname.setText(value[5]);
            holder.tv_classbegintime.setText(value[6]);
            holder.tv_classendtime.setText(value[7]);
            return convertView;
        }

        /**
         * Caches the eight TextViews of one item view so that rebinding a recycled view needs no
         * lookups.
         */
        private class ViewHolder {
            TextView tv_trainsubsidy;
            TextView tv_identifysubsidy;
            TextView tv_alimonysubsidymonths;
            TextView tv_alimonysubsidy;
            TextView tv_classnumber;
            TextView tv_classname;
            TextView tv_classbegintime;
            TextView tv_classendtime;

        }

    }
}
