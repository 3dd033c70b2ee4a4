package com.obdatix.customer.jobs.homepage.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.customer.jobs.homepage.amodularization.json.HomePageModuleDeserializer;

/**
 * 首页模块化接口的一项，dataJson 按 groupId 解析（见 HomePageModuleDeserializer）
 */
@JsonAdapter(HomePageModuleDeserializer.class)
public class HomePageModleEntry extends GeneralEntry {
}
