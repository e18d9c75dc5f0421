/*
 * Lists a school's training sites, showing each site's name and address next to a sign-up button.
 * Tapping the button calls SchoolSignUpActivity.startIntentActivity with the school name, number
 * and phone given to the constructor, the tapped site and the whole car type list. The adapter
 * keeps its own reference to the site list as well as passing it to the base class.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.cyvelor.theory_learning.ui.activity.SchoolSignUpActivity;

import java.util.List;

public class SiteTypeAdapter extends BaseListAdapter<SchoolDetail.SiteListBean> {
    /**
     * School details are only forwarded to the sign-up screen and never displayed in the row.
     */
    String schoolName,schoolPhone;
    int schoolNum;
    Context context;
    List<SchoolDetail.SiteListBean> list;
    List<SchoolDetail.CarTypeListBean> mCarTypeListBeanList;


    public SiteTypeAdapter(Context context, List<SchoolDetail.SiteListBean> list, List<SchoolDetail.CarTypeListBean> mCarTypeListBeanList, String schoolName,int schoolNum, String schoolPhone) {
        super(list);
        this.mCarTypeListBeanList = mCarTypeListBeanList;
        this.context = context;
        this.list = list;
        this.schoolName = schoolName;
        this.schoolNum = schoolNum;
        this.schoolPhone = schoolPhone;
    }

    @Override
    public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
        ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, R.layout.list_item_site_type);
        TextView tv_site_name = viewHolder.findViewById(R.id.tv_site_name);
        TextView tv_site_address = viewHolder.findViewById(R.id.tv_site_address);

        // Declared final so the anonymous listener can capture it. Every bind installs a new
        // listener, so a recycled row opens the site it currently shows.
        final SchoolDetail.SiteListBean site = list.get(position);
        tv_site_name.setText(site.sitename);
        tv_site_address.setText(site.siteaddr);

        viewHolder.findViewById(R.id.tv_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            SchoolSignUpActivity.startIntentActivity(context, schoolName, schoolNum, schoolPhone, site, mCarTypeListBeanList);
            }
        });

        return viewHolder;
    }


}
