/*
 * Binds each order to an item_order row: the store name, a status label and action buttons chosen
 * from the order's status, a total line, and a nested list of its goods. Tapping the action or
 * cancel button either opens a confirmation dialog or goes straight to one of three network calls
 * (delete, cancel, confirm pickup). Each call shows a progress dialog on the host activity, hides
 * it when the call ends, and on success posts an ORDER_COUNT_CHANGE event with value true.
 * OrderListFragment listens for that event and reloads its first page, so rows change by
 * refetching rather than being edited in place. The context must be a BaseMvpActivity, because
 * every request casts it to show progress and toasts.
 */
package com.welrara.medicationbiz.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.listener.OnOnceClickListener;
import com.common.mvp.BaseMvpActivity;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.result.MyAllOrderBean;
import com.common.retrofit.methods.OrderMethods;
import com.common.retrofit.methods.ShopMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.ResourceUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.List;

public class OrderListAdapter extends CommonAdapter<MyAllOrderBean> {

    /**
     * Holds the most recently created confirmation dialog. Both submit handlers dismiss through
     * this field, so it is shared by every row of the adapter.
     */
    CommonDialog dialog;

    public OrderListAdapter(Context context, List<MyAllOrderBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MyAllOrderBean item, final int position) {
        holder.setText(R.id.tv_store, item.getShopName());
        holder.getParentView().setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                // Opens the detail screen for this order, passing its id under the extra key ID.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("ID", item.getOrderId());
                mContext.startActivity(intent);
            }
        });
        // Status 2 shows the pickup action. Statuses 4 and 9 render the same way and offer
        // deletion. All three hide tv_cancel; any other status clears both texts and shows it.
        if (item.getStatus() == 2) {
            holder.setText(R.id.tv_status, "待取货");
            holder.setText(R.id.tv_type, "确认取货", R.color.c_FE6F4E);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_type).setBackground(ResourceUtils.getDrawble(mContext, R.drawable.bg_frame_shape_solid_orange));
        } else if (item.getStatus() == 4) {
            holder.setText(R.id.tv_status, "交易完成");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.setText(R.id.tv_type, "删除订单", R.color.normal_text_color);
            holder.getView(R.id.tv_type).setBackground(ResourceUtils.getDrawble(mContext, R.drawable.bg_frame_shape_solid_grey));
        } else if (item.getStatus() == 9) {
            holder.setText(R.id.tv_status, "交易完成");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.setText(R.id.tv_type, "删除订单", R.color.normal_text_color);
            holder.getView(R.id.tv_type).setBackground(ResourceUtils.getDrawble(mContext, R.drawable.bg_frame_shape_solid_grey));
        } else {
            holder.setText(R.id.tv_status, "");
            holder.setText(R.id.tv_type, "");
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_total, "共" + item.getGoods().size() + "件药品，合计￥" + item.getTotalMoney() + item.getFee());
        ((XRecyclerView) holder.getView(R.id.rc_goods)).setRefreshEnabled(false);
        ((XRecyclerView) holder.getView(R.id.rc_goods)).setLoadMoreEnabled(false);
        // The nested goods list has refresh and load-more turned off, so it acts as a plain list
        // inside the row. Its adapter is rebuilt on every bind with this order's id; its
        // decoration is added on the first bind only.
        IRecyclerViewHelper.init().setRecycleLineLayout(mContext, LinearLayoutManager.VERTICAL, ((XRecyclerView) holder.getView(R.id.rc_goods)));
        // Rows are recycled, so without this check each rebind would add another 0.5dp divider to
        // the same nested list.
        if (((XRecyclerView) holder.getView(R.id.rc_goods)).getItemDecorationCount() == 0) {
            ((XRecyclerView) holder.getView(R.id.rc_goods)).addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(mContext, 0.5f)));
        }
        ((XRecyclerView) holder.getView(R.id.rc_goods)).setAdapter(new OrderGoodsListAdapter(mContext, item.getGoods(), item.getOrderId(), true));
        holder.setOnClickListener(R.id.tv_type, new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                // The action reads the bound item's status at tap time. Status 4 or 9 asks for
                // confirmation before deleting, 2 confirms pickup with no dialog, and any other
                // status does nothing, matching the empty label set during binding.
                if (item.getStatus() == 4 || item.getStatus() == 9) {
                    dialog = newCommonDialog("确定删除订单？");
                    dialog.setDialogType(CommonDialog.TYPE.CANCELANDSURE);
                    dialog.setSubmit(new OnOnceClickListener() {
                        @Override
                        public void onOnceClick(View v) {
                            dialog.dismiss();
                            deleteOrder(item.getOrderId());
                        }
                    });
                } else if (item.getStatus() == 2) {
                    confirmPickup(item.getOrderId());
                }

            }
        });
        holder.setOnClickListener(R.id.tv_cancel, new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                // Cancel is visible only for statuses other than 2, 4 and 9, and always goes
                // through a confirmation dialog first.
                dialog = newCommonDialog("确定取消订单？");
                dialog.setDialogType(CommonDialog.TYPE.CANCELANDSURE);
                dialog.setSubmit(new OnOnceClickListener() {
                    @Override
                    public void onOnceClick(View v) {
                        dialog.dismiss();
                        cancelOrder(item.getOrderId());
                    }
                });
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, MyAllOrderBean item) {
        // Every row uses one layout, whatever the position or item.
        return R.layout.item_order;
    }

    /**
     * Deletes the order on the server. The row is not removed here; it changes when the fragment
     * reloads on the posted event. On error this only hides the progress dialog and toasts the
     * message.
     */
    private void deleteOrder(int id) {
        ((BaseMvpActivity) mContext).showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                ((BaseMvpActivity) mContext).dismissProgressDialog();
                // Posting true is what triggers the fragment's reload of page 1; that listener
                // ignores a false value.
                RxBus.getDefault().post(new RxKeyEvent("ORDER_COUNT_CHANGE", true));
                ((BaseMvpActivity) mContext).showToastMsg("操作成功");
            }

            @Override
            public void onError(String msg, int errorType) {
                ((BaseMvpActivity) mContext).dismissProgressDialog();
                ((BaseMvpActivity) mContext).showToastMsg(msg);
            }
        });
        ShopMethods.getInstance().deleteOrderById(subscriber, id);
        // Registers the subscriber with the adapter's rxManager, which the fragment clears in
        // onDestroy.
        rxManager.add(subscriber);
    }

    /**
     * Same flow as deleteOrder, but calls the cancel endpoint for the given id.
     */
    private void cancelOrder(int id) {
        ((BaseMvpActivity) mContext).showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                ((BaseMvpActivity) mContext).dismissProgressDialog();
                RxBus.getDefault().post(new RxKeyEvent("ORDER_COUNT_CHANGE", true));
                ((BaseMvpActivity) mContext).showToastMsg("操作成功");
            }

            @Override
            public void onError(String msg, int errorType) {
                ((BaseMvpActivity) mContext).dismissProgressDialog();
                ((BaseMvpActivity) mContext).showToastMsg(msg);
            }
        });
        ShopMethods.getInstance().cancelOrderById(subscriber, id);
        rxManager.add(subscriber);
    }

    /**
     * Confirms pickup for status-2 orders. If a cached user exists and its warn flag is 1, only a
     * toast is shown and no request is made; with no cached user the request goes ahead.
     */
    private void confirmPickup(int id) {
        if (DataCenter.getInstance().getUserBean() != null && DataCenter.getInstance().getUserBean().getWarn() == 1) {
            ((BaseMvpActivity) mContext).showToastMsg("服务费不足");
            return;
        }
        ((BaseMvpActivity) mContext).showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                ((BaseMvpActivity) mContext).dismissProgressDialog();
                RxBus.getDefault().post(new RxKeyEvent("ORDER_COUNT_CHANGE", true));
                ((BaseMvpActivity) mContext).showToastMsg("操作成功");
            }

            @Override
            public void onError(String msg, int errorType) {
                ((BaseMvpActivity) mContext).dismissProgressDialog();
                ((BaseMvpActivity) mContext).showToastMsg(msg);
            }
        });
        // Pickup goes through OrderMethods, while delete and cancel use ShopMethods.
        OrderMethods.getInstance().updateOrderEnd(subscriber, id);
        rxManager.add(subscriber);
    }

}
