package com.obdatix.customer.jobs.homepage.component.view;

/**
 * 首页组件所在的页面
 */
public interface HomeComponentView {
}
