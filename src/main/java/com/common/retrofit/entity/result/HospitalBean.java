package com.common.retrofit.entity.result;

/**
 * 医院 (list, recommend). Used only as a result type; no code reads its fields.
 */
public class HospitalBean {
}
