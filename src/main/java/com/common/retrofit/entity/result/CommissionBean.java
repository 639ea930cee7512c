package com.common.retrofit.entity.result;

/**
 * 佣金提现结果. ret 0 = success; hint is shown either way.
 */
public class CommissionBean {

    /**
     * 0 = 成功
     **/
    private int ret;
    /**
     * 提示语
     **/
    private String hint;

    public int getRet() {
        return ret;
    }

    public String getHint() {
        return hint;
    }
}
