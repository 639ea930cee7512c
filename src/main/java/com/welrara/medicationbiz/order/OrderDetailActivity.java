/*
 * Order detail screen that loads one order by the id in its Intent, fills the header, address,
 * totals and goods list, and offers one action button whose meaning depends on the order status.
 * Requests are made directly from the activity, and no presenter is created. getOrderInfo fetches
 * the order and caches it in orderBean, setData renders it, and onViewClicked reads orderBean to
 * choose between confirming pickup (status 2) and deleting (status 4 or 9). A confirmed pickup
 * refetches and re-renders the screen, while a deletion posts an event and leaves it.
 */
package com.welrara.medicationbiz.order;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.listener.OnOnceClickListener;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.result.MyAllOrderBean;
import com.common.retrofit.methods.OrderMethods;
import com.common.retrofit.methods.ShopMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.DateUtils;
import com.common.utils.EmptyUtils;
import com.common.utils.ResourceUtils;
import com.common.utils.SizeUtils;
import com.common.utils.SpannableStringUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.dialog.CommonDialog;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

public class OrderDetailActivity extends BaseMvpActivity {

    /**
     * Intent extra key for the order id; OrderGoodsListAdapter uses it when it opens this screen.
     */
    public static final String ID = "ID";

    private TextView tvDelievStatus;
    private ImageView ivStatus;
    private TextView tvAddrName;
    private TextView tvAddrId;
    private TextView tvAddrPhone;
    private TextView tvAddrPlace;
    private TextView tvStore;
    private TextView tvStatus;
    private LinearLayout llData;
    private ImageView ivPicture;
    private TextView tvName;
    private TextView tvFormat;
    private TextView tvPrice;
    private TextView tvNum;
    private TextView tvTotalPrice;
    private TextView tvTotalFee;
    private TextView tvTotalPay;
    private TextView tvTotalIntegrate;
    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private TextView tvType;
    private XRecyclerView goodsList;

    /**
     * Last non-empty order from the server. It is null until the first fetch succeeds, and
     * onViewClicked ignores taps while it is null.
     */
    private MyAllOrderBean orderBean;
    /**
     * Order id read from the Intent in setNavigation. It defaults to 0 when the extra is missing,
     * and that value is still sent to findOrderDetailById.
     */
    private int id ;
    private TextView tvLiuyan;

    @Override
    protected BasePresenter createPresenterInstance() {
        // No presenter: the activity makes its requests itself and registers them with rxManager.
        return null;
    }

    @Override
    protected void setNavigation() {
        id = getIntent().getIntExtra(ID,0);
        setNavigationBack("订单详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void onViewCreated() {
        // Loading status is shown first; getOrderInfo's callbacks replace it with content, empty
        // or error.
        statusLoading();
        tvDelievStatus = (TextView) findViewById(R.id.tv_deliev_status);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvAddrName = (TextView) findViewById(R.id.tv_addr_name);
        tvAddrId = (TextView) findViewById(R.id.tv_addr_id);
        tvAddrPhone = (TextView) findViewById(R.id.tv_addr_phone);
        tvAddrPlace = (TextView) findViewById(R.id.tv_addr_place);
        tvStore = (TextView) findViewById(R.id.tv_store);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvFormat = (TextView) findViewById(R.id.tv_format);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvTotalFee = (TextView) findViewById(R.id.tv_total_fee);
        tvTotalPay = (TextView) findViewById(R.id.tv_total_pay);
        tvTotalIntegrate = (TextView) findViewById(R.id.tv_total_integrate);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvType = (TextView) findViewById(R.id.tv_type);
        goodsList = (XRecyclerView) findViewById(R.id.rc_goods);
        tvLiuyan = (TextView) findViewById(R.id.tv_liuyan);
    }

    @Override
    protected void doLogicFunc() {
        getOrderInfo();
        // tvType is the only view given the click listener, so onViewClicked does not check which
        // view was tapped.
        attachClickListener(tvType);
    }

    /**
     * Used for the first load and again after a pickup is confirmed; each success renders the
     * whole screen again through setData.
     */
    private void getOrderInfo(){
        CommonSubscriber<MyAllOrderBean> subscriber = new CommonSubscriber<>(new SubscriberListener<MyAllOrderBean>() {
            @Override
            public void onNext(MyAllOrderBean myAllOrderBean) {
                if(EmptyUtils.isNotEmpty(myAllOrderBean)){
                    // Cached before rendering so the action button acts on the same order that is
                    // on screen. An empty result leaves any earlier value in place.
                    orderBean = myAllOrderBean;

                    statusContent();
                    setData(myAllOrderBean);
                }else{
                    statusEmpty();
                }
            }

            @Override
            public void onError(String msg, int code) {
                statusError();
                showToastMsg(msg);
            }
        });
        ShopMethods.getInstance().findOrderDetailById(subscriber,id);
        rxManager.add(subscriber);
    }

    private void setData(MyAllOrderBean myAllOrderBean){
        // Status 2 and statuses 4 or 9 each get their own label and icon; any other status leaves
        // the layout's defaults. The same split chooses the tvType text below and the action in
        // onViewClicked.
        if(myAllOrderBean.getStatus() == 2){
            setTextView(tvDelievStatus,"待取货");
            ivStatus.setImageResource(R.mipmap.icon_order_get);
        }else if(myAllOrderBean.getStatus() == 4||myAllOrderBean.getStatus() == 9){
            setTextView(tvDelievStatus,"已完成");
            ivStatus.setImageResource(R.mipmap.icon_order_complete);
        }

        setTextView(tvStore,myAllOrderBean.getShopName());
        setTextView(tvAddrName,"收件人："+myAllOrderBean.getRname());
        int uid = myAllOrderBean.getUid();

        // A uid of zero or less leaves the ID line untouched.
        if(uid > 0){
            // pad the user id with leading zeros to 8 digits
            int length = String.valueOf(uid).length();
            StringBuilder stringBuilder = new StringBuilder();
            // Example: uid 1234 has 4 digits, so four zeros are added, giving 00001234. A uid with
            // 8 or more digits gets no padding because the loop bound is zero or negative.
            for(int i = 0; i < 8-length; i++){
                stringBuilder.append("0");
            }
            stringBuilder.append(""+myAllOrderBean.getUid());

            setTextView(tvAddrId,"耀药ID："+stringBuilder.toString());
        }

        setTextView(tvAddrPhone,"手机号："+myAllOrderBean.getPhone());
        setTextView(tvAddrPlace,"收货地址："+myAllOrderBean.getAddress());
        setTextView(tvTotalPrice,"￥"+myAllOrderBean.getTotalPrice());
        setTextView(tvTotalFee,"￥"+myAllOrderBean.getFeePrice());
        setTextView(tvTotalPay,"￥"+myAllOrderBean.getTotalMoney());
        // Only the points value is coloured: TextUtils.concat joins the plain prefix with a span
        // that carries the colour.
        tvTotalIntegrate.setText(TextUtils.concat("订单完成返回积分：", SpannableStringUtils.getBuilder(""+myAllOrderBean.getIntegral())
                .setForegroundColor(ResourceUtils.getColor(context, R.color.c_FE6F4E))
                .create()));
        setTextView(tvOrderNo,"订单编号："+myAllOrderBean.getOrderNo());
        setTextView(tvCreateTime,"创建时间："+ DateUtils.formatDate(DateUtils.FORMAT_DETAIL,myAllOrderBean.getCreateTime()));
        if(myAllOrderBean.getStatus() == 2){
            setTextView(tvType,"确认取货");
        }else if(myAllOrderBean.getStatus() == 4||myAllOrderBean.getStatus() == 9){
            setTextView(tvType,"删除订单");
        }
        setTextView(tvLiuyan,myAllOrderBean.remarks);

        // The list shows one order's items, so pull-to-refresh and load-more are disabled.
        goodsList.setRefreshEnabled(false);
        goodsList.setLoadMoreEnabled(false);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, goodsList);
        // setData runs again after each confirmed pickup. The count check keeps dividers from
        // stacking up on every re-render, while the adapter is simply replaced.
        if(goodsList.getItemDecorationCount() == 0){
            goodsList.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, .5f)));
        }
        // openDetailOnClick is false, so tapping a goods row here does not open another detail
        // screen.
        goodsList.setAdapter(new OrderGoodsListAdapter(context,myAllOrderBean.getGoods(),myAllOrderBean.getOrderId(),false));
    }

    @Override
    protected void onViewClicked(View view) {

        // Taps before the order has loaded do nothing, and so do taps for any status other than 2,
        // 4 or 9.
        if(EmptyUtils.isNotEmpty(orderBean)){
            if(orderBean.getStatus() == 2){
                // Pickup goes straight to the request with no confirmation dialog, unlike
                // deletion.
                confirmPickup(orderBean.getOrderId());
            }else if(orderBean.getStatus() == 4||orderBean.getStatus() == 9){
                final CommonDialog dialog = newCommonDialog("确定删除订单？");
                dialog.setSubmit(new OnOnceClickListener() {
                    @Override
                    public void onOnceClick(View v) {
                        // The dialog is closed before the delete request starts its own progress
                        // dialog.
                        dialog.dismiss();
                        deleteOrder(orderBean.getOrderId());
                    }
                });
            }
        }
    }

    /**
     * The id parameter comes from orderBean and shadows the field id read from the Intent.
     */
    private void deleteOrder(int id){
        showProgressingDialog();
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
            @Override
            public void onNext(String str) {
                dismissProgressDialog();
                // Subscribers listening for ORDER_COUNT_CHANGE learn that order counts changed.
                // The screen then closes with onBackPressed, since the order it shows was deleted.
                RxBus.getDefault().post(new RxKeyEvent("ORDER_COUNT_CHANGE", true));

                showToastMsg("操作成功");
                onBackPressed();
            }

            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                showToastMsg(msg);
            }
        });
        ShopMethods.getInstance().deleteOrderById(subscriber,id);
        rxManager.add(subscriber);
    }

    private void confirmPickup(int id){
        // When the user bean's warn flag is 1, a toast about an insufficient service fee is shown
        // and no request is sent. A null user bean does not block the request.
        if (DataCenter.getInstance().getUserBean() != null && DataCenter.getInstance().getUserBean().getWarn() == 1) {
            showToastMsg("服务费不足");
        } else {
            showProgressingDialog();
            CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener<String>() {
                @Override
                public void onNext(String bean) {
                    dismissProgressDialog();
                    RxBus.getDefault().post(new RxKeyEvent("ORDER_COUNT_CHANGE", true));

                    showToastMsg("操作成功");

                    // After the same ORDER_COUNT_CHANGE event the screen stays open and refetches,
                    // so the labels and button follow whatever status the server now returns.
                    getOrderInfo();
                }

                @Override
                public void onError(String msg, int code) {
                    dismissProgressDialog();
                    showToastMsg(msg);
                }
            });
            OrderMethods.getInstance().updateOrderEnd(subscriber, id);
            rxManager.add(subscriber);
        }
    }
}
