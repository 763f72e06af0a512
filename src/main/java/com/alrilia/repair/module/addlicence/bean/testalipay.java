package com.alrilia.repair.module.addlicence.bean;

/**
 * Response of the Alipay test payment; no field is read.
 */
public class testalipay {
}
