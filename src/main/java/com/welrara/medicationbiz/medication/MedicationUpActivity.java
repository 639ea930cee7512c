/*
 * Lets the user list a medication for sale. The MedicationBean passed under ID fills the read-only
 * name and specification rows. The user types a price and a stock count, picks a category from a
 * picker loaded from the server, and can toggle a recommend flag. The form is a BaseItemLayout
 * whose five rows are reached by index, so index 4 means the category row in setItemView, the
 * click handler, the picker callback and the validation alike. upGoods validates the form, sends
 * UpGoodsParams, posts GOOD_COUNT_CHANGE so the medication lists reload, and leaves the screen.
 */
package com.welrara.medicationbiz.medication;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.UpGoodsParams;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.entity.result.MedicationTypeBean;
import com.common.retrofit.methods.GoodsMethods;
import com.common.retrofit.methods.MediCineListMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.rxbus.RxBus;
import com.common.rxbus.postevent.RxKeyEvent;
import com.common.utils.EmptyUtils;
import com.common.utils.ResourceUtils;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.itemview.config.ConfigAttrs;
import com.common.widget.itemview.config.Mode;
import com.common.widget.itemview.item.CenterEditItem;
import com.common.widget.itemview.item.TextNoArrowItem;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

public class MedicationUpActivity extends BaseMvpActivity {

    public static final String ID = "ID";
    private OptionsPickerView drugTypePicker;
    private BaseItemLayout itemLayout;
    private DeleteEditText evPrice, evNum;
    private LinearLayout llCheck;
    private ImageView ivCheck;
    private Button btnFunc;
    private MedicationBean bean;
    /**
     * medicineCategoryId stays 0 until a category is picked. platformId is only used to request
     * the categories.
     */
    private int medicineCategoryId, platformId, isRecommend;
    private List<String> drugTypeNameList = new ArrayList<>();
    private List<MedicationTypeBean> drugTypeList;


    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }


    @Override
    protected void setNavigation() {
        // Read here so that setItemView, called later from doLogicFunc, has the bean. A missing
        // bean leads to the empty state.
        bean = getIntent().getParcelableExtra(ID);
        setNavigationBack("药品上架");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medication_up;
    }

    @Override
    protected void onViewCreated() {
        statusLoading();
        itemLayout = findViewById(R.id.layout);

        llCheck = findViewById(R.id.ll_check);
        ivCheck = findViewById(R.id.iv_check);
        btnFunc = findViewById(R.id.btn_up);
    }


    @Override
    protected void doLogicFunc() {
        //根据获取到的用户信息获取到机构ID
        platformId = DataCenter.getInstance().getUserBean().getPlatformId();
        // Builds the rows that the click listener, the picker callback and upGoods later find
        // through getViewList.
        setItemView();
        attachClickListener(btnFunc);
        attachClickListener(llCheck);
        // Categories load asynchronously, and the picker stays null until they arrive. Tapping the
        // type row before then does nothing, and a failed load shows its message.
        requestDrugTypeDatas();
        setItemOnclickLister();
    }

    /**
     * 请求药品类型
     */
    private void requestDrugTypeDatas() {
        CommonSubscriber<List<MedicationTypeBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                // Kept as a field because the picker callback maps the chosen index back to a
                // category id.
                drugTypeList = (List<MedicationTypeBean>) o;
                initDrugListOptionsPicker();
            }

            @Override
            public void onError(String e, int code) {
                showToastMsg(e);
            }
        });
        MediCineListMethods.getInstance().getMedicineCategory(subscriber, platformId);
        rxManager.add(subscriber);
    }

    /**
     * 设置ItemView点击监听
     */
    private void setItemOnclickLister() {
        itemLayout.setOnBaseItemClick(new BaseItemLayout.OnBaseItemClick() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    // Row 4 is the category row, following the label order in setItemView. Taps on
                    // other rows do nothing.
                    case 4:
                        if (drugTypePicker != null) {
                            drugTypePicker.show();
                        }
                        break;
                }
            }
        });

    }

    /**
     * 初始化药品类型选项器
     */
    private void initDrugListOptionsPicker() {
        // Cleared so a repeated load does not append duplicate names. drugTypeNameList stays
        // index-aligned with drugTypeList.
        drugTypeNameList.clear();
        // Names are added in list order, so name i belongs to category i.
        for (int i = 0; i < drugTypeList.size(); i++) {
            MedicationTypeBean bean = drugTypeList.get(i);
            drugTypeNameList.add(bean.getName());
        }
        //条件选择器
        drugTypePicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both drugTypeList and drugTypeNameList because both were filled
                // in the same order.
                medicineCategoryId = drugTypeList.get(options1).getMedicineCategoryId();
                ((TextNoArrowItem) itemLayout.getViewList().get(4)).getCenterTextView().setText((drugTypeNameList.get(options1)));
            }
        }).build();
        // A single-level picker: only options1 carries a choice.
        drugTypePicker.setPicker(drugTypeNameList);
    }

    /**
     * 设置信息
     */
    private void setItemView() {
        if (EmptyUtils.isEmpty(bean)) {
            statusEmpty();
        } else {
            // dataList holds the row labels and valueList the center text or hint for the same
            // index. Name and specification get an empty entry because their text is set from the
            // bean below.
            List<String> dataList = new ArrayList<>();
            List<String> valueList = new ArrayList<>();
            dataList.add("药品名称");
            dataList.add("药品规格");
            dataList.add("药品价格");
            dataList.add("库存数量");
            dataList.add("药品类型");
            valueList.add("");
            valueList.add("");
            valueList.add("请设置价格");
            valueList.add("请填写库存量");
            valueList.add("请选择药品类型");
            ConfigAttrs attrs = new ConfigAttrs();
            // Every row defaults to TEXT_NOARROW, then rows 2 and 3 become CENTER_EDIT. That is
            // why price and stock are cast to CenterEditItem and the other rows to
            // TextNoArrowItem.
            attrs.setValueList(dataList).setValueCenterList(valueList).
                    setCenterTextSize(13).setCenterTextColor(ResourceUtils.getColor(context, R.color.normal_text_color)).
                    setCenterTextHintColor(ResourceUtils.getColor(context, R.color.normal_hint_text_color)).setItemMode(Mode.TEXT_NOARROW).setItemMode(2, Mode.CENTER_EDIT).setItemMode(3, Mode.CENTER_EDIT).setMarginLeft(95).setMarginRight(15);
            itemLayout.setConfigAttrs(attrs).create();
            ((TextNoArrowItem) itemLayout.getViewList().get(0)).getCenterTextView().setText((bean).getName());
            ((TextNoArrowItem) itemLayout.getViewList().get(1)).getCenterTextView().setText((bean).getSpecification());
            evPrice = ((CenterEditItem) itemLayout.getViewList().get(2)).getCenterEditView();
            // Price accepts a decimal point. Stock takes digits only.
            evPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            evNum = ((CenterEditItem) itemLayout.getViewList().get(3)).getCenterEditView();
            evNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            ((TextNoArrowItem) itemLayout.getViewList().get(4)).getCenterTextView().setText(("请选择药品类型"));
            statusContent();
        }
    }

    @Override
    protected void onViewClicked(View view) {
        // The confirm button submits the form. The check row toggles the recommend flag.
        if (view.getId() == btnFunc.getId()) {
            upGoods();
        } else if (view.getId() == llCheck.getId()) {
            // isRecommend starts at 0 and toggles between 0 and 1. It is sent as the recommend
            // flag.
            if (isRecommend == 0) {
                isRecommend = 1;
                ivCheck.setImageResource(R.mipmap.icon_check_true);
            } else if (isRecommend == 1) {
                isRecommend = 0;
                ivCheck.setImageResource(R.mipmap.icon_check_false);
            }
        }
    }

    private void upGoods() {
        // Fields are checked in order: price, then stock, then category. Only the first missing
        // one is reported.
        if (EmptyUtils.isEmpty(getEditTextStr(evPrice))) {
            showToastMsg("请设置药品价格");
        } else if (EmptyUtils.isEmpty(getEditTextStr(evNum))) {
            showToastMsg("请填写药品库存");
        } else if (((TextNoArrowItem) itemLayout.getViewList().get(4)).getCenterTextView().getText().equals("请选择药品类型")) {
            showToastMsg("请选择药品类型");
        } else {
            showProgressingDialog();
            CommonSubscriber<String> subscriber = new CommonSubscriber<>(new SubscriberListener() {
                @Override
                public void onNext(Object o) {
                    dismissProgressDialog();
                    showToastMsg("药品上架成功");
                    RxBus.getDefault().post(new RxKeyEvent("GOOD_COUNT_CHANGE", true));
                    // Posting the event before leaving lets the lists reload while this screen
                    // closes.
                    onBackPressed();
                }

                @Override
                public void onError(String e, int code) {
                    dismissProgressDialog();
                    showToastMsg(e);
                }
            });
            UpGoodsParams params = new UpGoodsParams();
            // The category id is sent as a string. 0 here would mean the picker callback never
            // ran, which the placeholder check above rules out.
            params.setTypeId(medicineCategoryId + "");
            params.setGoodsId(bean.getMedicineId());
            params.setGoodsName(bean.getName());
            params.setPlatformId(DataCenter.getInstance().getShopId());
            // Price and stock are sent as raw text. The input types set in setItemView only limit
            // which keys can be typed.
            params.setPrice(getEditTextStr(evPrice));
            params.setStock(getEditTextStr(evNum));
            params.setIsRecommend(isRecommend);
            GoodsMethods.getInstance().upGoods(subscriber, params);
            rxManager.add(subscriber);
        }
    }
}
