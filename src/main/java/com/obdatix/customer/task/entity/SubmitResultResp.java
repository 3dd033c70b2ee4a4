package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 提交任务结果的返回
 */
public class SubmitResultResp implements Serializable {
}
