package com.alrilia.repair.module.setting.bean;

/**
 * Response of the unbind call; no field is read.
 */
public class UnBindBean {
}
