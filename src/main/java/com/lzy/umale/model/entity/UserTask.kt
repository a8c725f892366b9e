package com.lzy.umale.model.entity

/**
 * 用户任务
 */
data class UserTask(
    val address: String,      //事发地点
    val content: String,     //案情描述
    val currentStep: String,   //当前步骤key
    val currentStepLimit: Int,   //当前步骤时限（分钟）
    val currentStepName: String,   //当前步骤name
    val department: String,   //处理机构
    val departmentName: String?,
    val districtName: String,  //查获区域名称
    val gmtCreate: String,  //创建时间
    val gmtEnd: String?,
    val handler: Int,  //查获处理人id
    val handlerName: String?,
    val happenImage: String,  //涉事图片
    val id: Int,
    val instanceId: Int, //流程实例id，即事件id（打开事件详情用）
    val lawBreakerName: String,   //违法行为人姓名
    val location: String, //事件位置 (长,宽)
    val monitorCode: String,  //查获监控编号
    val nodeKey: String, //    任务节点ID
    val nodeName: String,
    val nodeType: String, //  任务节点类型 (end结束 | event事件 | common普通)
    val regionName: String, //查获区县名称
    val status: Int,   //任务状态1-待受理,2-已受理,3-已完成
    val stepKey: String,  //任务执行步骤ID
    val stepName: String,
    val type: String,   //类型
    val typeName: String, //类型名称
)
