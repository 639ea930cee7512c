/*
 * Builds a quick order for one customer, passed in through the intent, from a list of medicines
 * that grows by selection and by scanning. The shared list's first row is a header made from the
 * customer, so real items start at index 1, and both the submit check and the request builder
 * depend on that. Medicines arrive as RxBus events, are merged into the list by medicine id, and
 * the adapter is refreshed. Submitting turns rows 1 onward into one goods entry for the current
 * shop, posts it, and closes the screen on success.
 */
package com.welrara.medicationbiz.question;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.QuickOrderParams;
import com.common.retrofit.entity.result.GoodsInOrderBean;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.entity.result.MedicationInOrderBean;
import com.common.retrofit.entity.result.MedicineInOrderBean;
import com.common.retrofit.entity.result.UserBean;
import com.common.retrofit.methods.OrderMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.DeviceUtils;
import com.common.utils.EmptyUtils;
import com.common.utils.LogUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.navigation.WidgetButton;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SwipeMenuRecycler;
import com.common.widget.toast.ToastManager;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import rx.functions.Action1;

/**
 * 快速下单页面
 */
public class QuickOrderActivity extends BaseMvpActivity {

    /**
     * Intent key for the Serializable UserBean this screen needs; setNavigation casts it and reads
     * its fields at once, so every caller must supply it.
     */
    public static final String EXTRA_USER = "ACTIVITY_POSITION";//键值

    private UserBean mUserBean;
    private SwipeMenuRecycler recyclerView;
    private Button btnQuickOrder;
    private OrderMedicationListAdapter mOrderMedicationListAdapter;
    /**
     * Backs the adapter directly: index 0 is the customer header row, and each later row is a
     * medicine whose count starts at 1 and grows on repeats.
     */
    private List<MedicationInOrderBean> mMedicationBeanList = new ArrayList<>();
    private ImageView ivScan;
    private WidgetButton btnRight;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected void setNavigation() {
        // Clearing first keeps the customer header at index 0, ahead of any medicine added later.
        mMedicationBeanList.clear();
        mUserBean = (UserBean) getIntent().getSerializableExtra(EXTRA_USER);

        //第一条数据显示
        MedicationInOrderBean medicationBean = new MedicationInOrderBean();
        // The header reuses the medicine fields to show the customer, with the phone in both price
        // fields and a count of 0.
        medicationBean.setPic(mUserBean.getAvatar());
        medicationBean.setName(mUserBean.getNikeName());
        medicationBean.setPrice("" + mUserBean.getPhone());
        medicationBean.setShopPrice("" + mUserBean.getPhone());
        medicationBean.setSpecification("");
        medicationBean.setPic("");
        medicationBean.setNum(0);
        mMedicationBeanList.add(medicationBean);

        btnRight = new WidgetButton(context, R.string.string_add_medicine);
        getNavigationBar().setRightMenu(btnRight);
        setNavigationBack("创建订单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_order;
    }

    @Override
    protected void onViewCreated() {
        recyclerView = (SwipeMenuRecycler) findViewById(R.id.recyclerview);
        btnQuickOrder = (Button) findViewById(R.id.btn_quick_order);
        ivScan = (ImageView) findViewById(R.id.iv_scan);
    }

    @Override
    protected void doLogicFunc() {
        // The adapter shares mMedicationBeanList, so updateMedicationList only has to change the
        // list and call notifyDataSetChanged.
        mOrderMedicationListAdapter = new OrderMedicationListAdapter(this, mMedicationBeanList);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(LinearLayoutManager.VERTICAL, (int) SizeUtils.dp2px(context, 0.5F)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setAdapter(mOrderMedicationListAdapter);

        // Both subscriptions feed the same merge, one for the SELECT_MEDICATION key and one for
        // CODE_END_SUCCESS; events whose key does not match are ignored.
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class).subscribe(new Action1<RxKeyEvent>() {
            @Override
            public void call(RxKeyEvent rxBusEvent) {
                if (EmptyUtils.isNotEventEmpty(rxBusEvent, "SELECT_MEDICATION")) {
                    updateMedicationList((MedicationBean) rxBusEvent.getValue());
                }
            }
        }));
        rxManager.add(RxBus.getDefault().toObservable(RxKeyEvent.class).subscribe(new Action1<RxKeyEvent>() {
            @Override
            public void call(RxKeyEvent rxBusEvent) {
                if (EmptyUtils.isNotEventEmpty(rxBusEvent, "CODE_END_SUCCESS")) {
                    updateMedicationList((MedicationBean) rxBusEvent.getValue());
                }
            }
        }));
        attachClickListener(btnQuickOrder);
        attachClickListener(ivScan);
        attachClickListener(btnRight);
    }


    /**
     * Merges one picked medicine: a row with the same medicine id gets its count raised by one,
     * otherwise a new row with count 1 is appended. Example: picking medicine 7 twice gives one
     * row with num 2, not two rows. The new bean is built before the search and is simply dropped
     * when a match is found.
     */
    private void updateMedicationList(MedicationBean eventValue) {
        //新增药品到购物车
        MedicationInOrderBean medicationBean = new MedicationInOrderBean();
        medicationBean.setMedicineId(eventValue.getMedicineId());
        medicationBean.setPic(eventValue.getPic());
        medicationBean.setName(eventValue.getName());
        medicationBean.setPrice(eventValue.getPrice());
        medicationBean.setShopPrice(eventValue.getShopPrice());
        boolean isAlreadyHas = false;
        for (MedicationInOrderBean bean : mMedicationBeanList) {
            //新增同一条药品判断
            if (bean.getMedicineId() == eventValue.getMedicineId()) {
                isAlreadyHas = true;
                bean.setNum(bean.getNum() + 1);
                break;
            }
        }
        if (!isAlreadyHas) {
            medicationBean.setNum(medicationBean.getNum() + 1);
            mMedicationBeanList.add(medicationBean);
        }
        mOrderMedicationListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewClicked(View v) {
        // Views are told apart by id, so the three clickable views need distinct ids.
        if (v.getId() == btnRight.getId()) {//添加药品
            gotoActivity(MedicationSearchListActivity.class);
        } else if (v.getId() == btnQuickOrder.getId()) {//填写订单快速下单
            quickMakeOrder();
        } else if (v.getId() == ivScan.getId()) {//扫一扫
            requestCodePermission();
        }
    }

    private void quickMakeOrder() {
        // The size check counts the header row, so fewer than 2 rows means no medicine has been
        // added yet.
        if (mOrderMedicationListAdapter.getData() == null || mOrderMedicationListAdapter.getData().size() < 2) {
            ToastManager.showLongToast("请先至少选择一种药品下单！");
            return;
        }
        goToHttpReq(getReqParams());
    }


    private QuickOrderParams getReqParams() {
        QuickOrderParams params = new QuickOrderParams();
        params.setAppUserId("" + mUserBean.getAppUserId());
        List<GoodsInOrderBean> goodsInOrderBeanList = new ArrayList<>();

        GoodsInOrderBean goodsInOrderBean = new GoodsInOrderBean();
        // Every item goes into a single goods entry for the shop id held by DataCenter, with empty
        // express type and remarks and a fee of "0".
        goodsInOrderBean.setShopId("" + DataCenter.getInstance().getShopId());
        goodsInOrderBean.setExpressType("");
        goodsInOrderBean.setFee("0");
        goodsInOrderBean.setRemarks("");

        List<MedicineInOrderBean> medicineInOrderBeanList = new ArrayList<>();

        List<MedicationInOrderBean> medicationInOrderBeanList = new ArrayList<>();
        // Works on a copy, so removing the header at index 0 leaves the on-screen list intact.
        medicationInOrderBeanList.addAll(mMedicationBeanList);
        medicationInOrderBeanList.remove(0);
        // Sums price times count per row, e.g. "12.5" with num 2 plus "3" with num 1 gives 28.0; a
        // price Float.valueOf cannot parse is printed and left out of the total, though its item
        // is still sent.
        float totalPrice = 0;
        for (MedicationInOrderBean bean : medicationInOrderBeanList) {
            MedicineInOrderBean medicineInOrderBean = new MedicineInOrderBean();
            medicineInOrderBean.setNum(bean.getNum());
            medicineInOrderBean.setMedicineId("" + bean.getMedicineId());
            medicineInOrderBean.setPrice(bean.getPrice());
            medicineInOrderBean.setPic(bean.getPic());
            medicineInOrderBean.setSpecial(bean.getSpecification());
            medicineInOrderBean.setName(bean.getName());
            medicineInOrderBeanList.add(medicineInOrderBean);
            try {
                totalPrice += Float.valueOf(bean.getPrice()) * bean.getNum();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        goodsInOrderBean.setTotalPrice(totalPrice);
        goodsInOrderBean.setMedicine(medicineInOrderBeanList);
        goodsInOrderBeanList.add(goodsInOrderBean);
        params.setGoods(goodsInOrderBeanList);
        return params;
    }

    private void goToHttpReq(QuickOrderParams params) {
        // On success the screen closes; on error it stays open with its list intact so the order
        // can be sent again.
        CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                dismissProgressDialog();
                showToastMsg("订单创建成功！");
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                showToastMsg(msg);
            }
        });
        OrderMethods.getInstance().quickMakeOrder(subscriber, params);
        rxManager.add(subscriber);
    }

    private void requestCodePermission() {

        // Asks for the camera permission; the scanner opens from onFinish or onGuarantee only when
        // DeviceUtils also reports the camera usable, otherwise a toast asks to enable it. Closing
        // does nothing and denying only logs.
        HiPermission.create(context).checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                //该页面扫码功能
                if (DeviceUtils.isCameraCanUse()) {
                    gotoActivity(QRCodeSearchActivity.class);
                } else {
                    ToastManager.showShortToast("请开启照相机权限");
                }
            }

            @Override
            public void onDeny(String permisson, int position) {
                LogUtils.i("ondeny");
            }

            @Override
            public void onGuarantee(String permisson, int position) {
                if (DeviceUtils.isCameraCanUse()) {
                    gotoActivity(QRCodeSearchActivity.class);
                } else {
                    ToastManager.showShortToast("请开启照相机权限");
                }
            }
        });
    }
}
