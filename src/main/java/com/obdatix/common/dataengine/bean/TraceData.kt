/*
 * Collects tracking fields for one item: a three-level position, page arguments, source and
 * algorithm ids, a remark, and a business id and type. The fields are filled from constructor
 * arguments or copied from a WorkEntity, RecommendWorkEntity or JumpEntity. The constructors that
 * take an entity set the positions first, then call the matching setter only when the entity is
 * not null. Each setter skips empty strings, so fields keep earlier values, and sets isStart to
 * true. setTracePositon can overwrite the positions later.
 */
package com.obdatix.common.dataengine.bean

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.obdatix.common.entity.RecommendWorkEntity
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.entity.WorkEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.lib.Remark

open class TraceData {
    var positionFir: Long = 0
    var positionSec: Long = 0
    var positionThi: Long = 0
    /**
     * Stays false until one of the three entity setters runs, so it shows whether any entity data
     * was copied.
     */
    var isStart = false
    var page_args: String = ""
    var sourceId: String = ""
    var dataSource: String = ""
    var resourceId: Long = 0
    var resourceType = 0
    var algorithmStrategyId: String = ""
    var remark: String? = null
    var contentId: Long = 0
    var qtsRemark: String? = null
    var businessId: Long = 0
    var businessType = 0
    var distance: String? = null
    var keywords: String? = null

    constructor()

    constructor(positionFir: Long, positionSec: Long, positionThi: Long) {
        this.positionFir = positionFir
        this.positionSec = positionSec
        this.positionThi = positionThi
    }

    constructor(positionFir: Long, positionSec: Long, positionThi: Long, workEntity: WorkEntity?) {
        this.positionFir = positionFir
        this.positionSec = positionSec
        this.positionThi = positionThi
        workEntity?.let {
            setWorkEntityTrace(workEntity)
        }
    }

    constructor(positionFir: Long, positionSec: Long, positionThi: Long, jumpEntity: JumpEntity?) {
        this.positionFir = positionFir
        this.positionSec = positionSec
        this.positionThi = positionThi
        jumpEntity?.let {
            setJumpTrace(jumpEntity)
        }
    }

    constructor(workEntity: WorkEntity?) {
        workEntity?.let {
            setWorkEntityTrace(workEntity)
        }
    }

    constructor(jumpEntity: JumpEntity?) {
        jumpEntity?.let {
            setJumpTrace(jumpEntity)
        }
    }

    /**
     * Overwrites businessType with 1 and businessId with partJobId on every call, even when
     * partJobId is 0, unlike the checks on the string fields.
     */
    fun setWorkEntityTrace(workEntity: WorkEntity) {
        if (!TextUtils.isEmpty(workEntity.sourceId)) {
            sourceId = workEntity.sourceId
        }
        if (!TextUtils.isEmpty(workEntity.distance)) {
            distance = workEntity.distance
        }
        businessType = 1
        businessId = workEntity.partJobId
        // remark becomes a JSON object of a Remark holding only sourceTag. Without a sourceTag,
        // remark keeps its earlier value, which starts as null.
        if (!TextUtils.isEmpty(workEntity.sourceTag)) {
            val remarkBean = Remark()
            remarkBean.sourceTag = workEntity.sourceTag
            remark = JSON.toJSONString(remarkBean)
        }
        if (!TextUtils.isEmpty(workEntity.dataSource)) {
            dataSource = workEntity.dataSource
        }
        if (!TextUtils.isEmpty(workEntity.qtsRemark)) {
            qtsRemark = workEntity.qtsRemark
        }
        if (!TextUtils.isEmpty(workEntity.algorithmStrategyId)) {
            algorithmStrategyId = workEntity.algorithmStrategyId
        }
        isStart = true
    }

    /**
     * Copies fewer fields than the WorkEntity variant: sourceId, dataSource and remark are left
     * unchanged.
     */
    fun setWorkEntityTrace(workEntity: RecommendWorkEntity) {
        if (!TextUtils.isEmpty(workEntity.distance)) {
            distance = workEntity.distance
        }
        businessType = 1
        businessId = workEntity.partJobId
        if (!TextUtils.isEmpty(workEntity.qtsRemark)) {
            qtsRemark = workEntity.qtsRemark
        }
        if (!TextUtils.isEmpty(workEntity.algorithmStrategyId)) {
            algorithmStrategyId = workEntity.algorithmStrategyId
        }
        isStart = true
    }

    fun setJumpTrace(jumpEntity: JumpEntity) {
        if (!TextUtils.isEmpty(jumpEntity.sourceId)) {
            sourceId = jumpEntity.sourceId
        }
        // For the numeric ids here, only positive values are copied, so a zero from the entity
        // never clears a value already set.
        if (jumpEntity.contentId > 0) {
            contentId = jumpEntity.contentId
        }
        if (!TextUtils.isEmpty(jumpEntity.distance)) {
            distance = jumpEntity.distance
        }
        // A positive businessId wins and keeps the entity's own type. For example, businessId 0
        // and partJobId 42 give businessId 42 with type 1. If both are 0, businessId and
        // businessType stay unchanged.
        if (jumpEntity.businessId > 0) {
            businessId = jumpEntity.businessId
            businessType = jumpEntity.businessType
        } else if (jumpEntity.partJobId > 0) {
            businessId = jumpEntity.partJobId
            businessType = 1
        }
        if (jumpEntity.resourceType > 0) {
            resourceType = jumpEntity.resourceType
        }
        if (jumpEntity.resourceId > 0) {
            resourceId = jumpEntity.resourceId
        }
        if (!TextUtils.isEmpty(jumpEntity.dataSource)) {
            dataSource = jumpEntity.dataSource
        }
        if (!TextUtils.isEmpty(jumpEntity.algorithmStrategyId)) {
            algorithmStrategyId = jumpEntity.algorithmStrategyId
        }

        isStart = true
    }

    /**
     * With a null entity, all four fields stay as they are, and the positionThi argument is
     * ignored. Otherwise page_args is replaced even if it is empty.
     */
    fun setTracePositon(trackPositionIdEntity: TrackPositionIdEntity?, positionThi: Long) {
        trackPositionIdEntity?.let {
            this.positionFir = it.positionFir
            this.positionSec = it.positionSec
            this.page_args = it.page_args
            this.positionThi = positionThi
        }
    }

}
