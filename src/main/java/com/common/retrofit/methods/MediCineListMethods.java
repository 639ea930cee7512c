/*
 * Fetches the medicine category list for one type ID through a MedicineListService proxy. The
 * class is a lazily built singleton that routes the Observable to the caller's Subscriber via
 * toSubscribe.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.ShopIdMedicineParams;
import com.common.retrofit.entity.result.MedicationTypeBean;
import com.common.retrofit.service.MedicineListService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MediCineListMethods extends BaseMethods {
    private static volatile MediCineListMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "shop/";
    }

    /**
     * The inner null check matters: two threads can both pass the outer check, and only the first
     * to take the lock creates the instance.
     */
    public static MediCineListMethods getInstance() {
        if (m_ins == null) {
            synchronized (MediCineListMethods.class) {
                if (m_ins == null) {
                    m_ins = new MediCineListMethods();
                }
            }
        }
        return m_ins;
    }

    private MedicineListService initService() {
        return getRetrofit().create(MedicineListService.class);
    }

    /**
     * 获取药品分类列表
     */
    public void getMedicineCategory(Subscriber<List<MedicationTypeBean>> subscriber, int typeId) {
        // Only typeId goes into ShopIdMedicineParams, and DataCenter is not read here, so no shop
        // ID is taken from it.
        Observable observable = initService().getMedicineCategory(new ShopIdMedicineParams(typeId));
        toSubscribe(observable, subscriber);
    }

}
