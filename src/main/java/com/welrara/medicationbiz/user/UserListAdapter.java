/*
 * Binds each CustomBean to an item_user row that shows the avatar, nickname and phone, with two
 * actions per row. The edit action opens PersonalActivity carrying the whole bean under "ID". The
 * order action opens QuickOrderActivity with a UserBean copied from the row.
 */
package com.welrara.medicationbiz.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.common.retrofit.entity.result.CustomBean;
import com.common.retrofit.entity.result.UserBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.mine.PersonalActivity;
import com.welrara.medicationbiz.question.QuickOrderActivity;

import java.util.List;

public class UserListAdapter extends CommonAdapter<CustomBean> {

    public UserListAdapter(Context context, List<CustomBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, final CustomBean item, final int position) {

        holder.setAvatarStr(R.id.iv_logo,item.getAvatar());
        holder.setText(R.id.tv_title,item.getNikeName());
        // Concatenating with "" turns the phone value into a string for the text view.
        holder.setText(R.id.tv_detail,"" + item.getPhone());
        holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PersonalActivity.class);
                // The extra carries the full bean, not just an id, despite its key.
                intent.putExtra("ID", item);
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.tv_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, QuickOrderActivity.class);
                // The order screen receives a UserBean built from four fields of the row, under
                // the key "ACTIVITY_POSITION" (QuickOrderActivity.EXTRA_USER).
                UserBean userBean = new UserBean();
                userBean.setAvatar(item.getAvatar());
                userBean.setNikeName(item.getNikeName());
                userBean.setPhone(item.getPhone());
                userBean.setAppUserId(item.getAppUserId());
                intent.putExtra("ACTIVITY_POSITION", userBean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Every position uses the same layout, so the list has a single view type.
     */
    @Override
    protected int getItemViewLayoutId(int position, CustomBean item) {
        return R.layout.item_user;
    }


}
