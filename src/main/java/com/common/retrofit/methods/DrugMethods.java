/*
 * Looks up one drug by its code number for the current shop. It goes through a DrugService proxy
 * built from the inherited Retrofit instance, and the result reaches the caller's Subscriber
 * through the inherited toSubscribe.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.QRDrugParams;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.retrofit.service.DrugService;

import rx.Observable;
import rx.Subscriber;

public class DrugMethods extends BaseMethods {
    private static volatile DrugMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "drug/";
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock keeps
     * concurrent first callers from each making one.
     */
    public static DrugMethods getInstance() {
        if (m_ins == null) {
            synchronized (DrugMethods.class) {
                if (m_ins == null) {
                    m_ins = new DrugMethods();
                }
            }
        }
        return m_ins;
    }

    private DrugService initService() {
        return getRetrofit().create(DrugService.class);
    }

    public void searchGoodsByNo(Subscriber<MedicationBean> subscriber, String codeNo) {
        // The shop ID is read from DataCenter at call time, so the lookup goes out for whichever
        // shop is stored then, paired with the caller's codeNo.
        Observable observable = initService().searchGoodsByNo(new QRDrugParams(DataCenter.getInstance().getShopId(), codeNo));
        toSubscribe(observable, subscriber);
    }

}
