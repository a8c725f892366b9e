// Stand-in for the app's backend server: store / pavilion / shop routes (history with completed, keyword, creator
// filters and paging; create, update, detail; shops by monitor; check history), the licence lookup, and the
// business-info lookup by credit code or company name (its own answer shape: error_code, reason, result, ordersign).
package com.lzy.umale.standin

import com.google.gson.JsonObject
import java.util.UUID

/** Fields only the last collect step (ShopCollect4Activity) writes: a store holding one of them is complete. */
private val LAST_STEP_FIELDS = listOf("envPark", "envToilet", "envTraffic", "secCctv", "secGas", "intIsp", "intShop", "intCrm", "remark")

/** A store is complete once ended at step 0 (status other than 1, 存续) or saved by the last step. */
fun storeCompleted(s: JsonObject) = s.i("status") != 1 || LAST_STEP_FIELDS.any { s.s(it) != null }

fun pavilionCompleted(p: JsonObject) = !p.s("pics").isNullOrEmpty() && !p.s("region").isNullOrEmpty()

/** Sorted by the query's orderBy ("field DESC" / "field ASC"), id DESC by default. */
private fun StandInServer.Call.ordered(list: List<JsonObject>): List<JsonObject> {
    val words = (query("orderBy")?.trim()?.ifEmpty { null } ?: "id DESC").split(Regex("\\s+"))
    val sorted = list.sortedBy { o -> o.s(words[0])?.let { v -> v.toLongOrNull()?.let { "%020d".format(it) } ?: v } ?: "" }
    return if (words.getOrNull(1).equals("DESC", true)) sorted.reversed() else sorted
}

private fun StandInServer.Call.history(list: List<JsonObject>, completed: (JsonObject) -> Boolean): List<JsonObject> {
    val done = queryInt("completed")
    val name = query("_name_")
    return ordered(list.filter { done == null || completed(it) == (done == 1) }
        .filter { name == null || (it.s("name") ?: "").contains(name) })
}

private fun StandInState.shopView(s: JsonObject) = s.deepCopy().apply {
    put("monitorName", monitor(s.s("monitorCode"))?.s("name")); put("regionName", region(s.s("regionCode"))?.s("name"))
    put("typeName", dictItems["shop_type"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.s("value") == s.s("type") }?.s("name"))
}

/** create / update / detail routes for one kind of record kept in [list]. */
private fun StandInServer.records(kind: String, label: String, list: (StandInState) -> MutableList<JsonObject>,
                                  view: StandInState.(JsonObject) -> JsonObject = { it }) {
    route("POST", "$kind/create") { call ->
        val o = call.json().asJsonObject
        if (o.s("name").isNullOrBlank()) return@route fail(0, "${label}名称不能为空")
        val now = call.state.time()
        o.put("id", (list(call.state).maxOfOrNull { it.i("id")!! } ?: 0) + 1)
        o.put("creator", call.userId); o.put("creatorName", call.user.s("name")); o.put("gmtCreate", now); o.put("gmtModified", now)
        list(call.state) += o
        ok(call.state.view(o))
    }
    route("POST", "$kind/update") { call ->
        val o = call.json().asJsonObject
        val old = list(call.state).firstOrNull { it.i("id") == o.i("id") } ?: return@route fail(0, "${label}不存在")
        o.entrySet().filter { it.key !in listOf("id", "creator", "creatorName", "gmtCreate") }.forEach { old.add(it.key, it.value) }
        old.put("gmtModified", call.state.time())
        ok(call.state.view(old))
    }
    route("GET", "$kind/detail") { call ->
        ok(call.state.view(list(call.state).firstOrNull { it.i("id") == call.queryInt("id") } ?: return@route fail(0, "${label}不存在")))
    }
}

private fun StandInState.businessRecord(keyword: String) =
    business.firstOrNull { it.s("creditCode") == keyword } ?: business.firstOrNull { it.s("companyName")!!.contains(keyword) }

fun shopRoutes(server: StandInServer) = with(server) {
    records("store", "档口", { it.stores })
    records("pavilion", "岗亭", { it.pavilions })
    records("shop", "店铺", { it.shops }) { shopView(it) }
    route("GET", "store/history") { call -> call.paged(call.history(call.state.stores, ::storeCompleted)) }
    route("GET", "pavilion/history") { call -> call.paged(call.history(call.state.pavilions, ::pavilionCompleted)) }
    route("GET", "shop/history") { call ->
        val creator = call.query("creator")
        val keyword = call.query("keyword")
        call.paged(call.ordered(call.state.shops.filter { creator == null || it.s("creator") == creator }
            .filter { keyword == null || (it.s("name") ?: "").contains(keyword) || (it.s("address") ?: "").contains(keyword) })
            .map { call.state.shopView(it) })
    }
    route("GET", "shop/by-monitor") { call ->
        ok(call.state.shops.filter { it.s("monitorCode") == call.query("monitorCode") }.map { call.state.shopView(it) })
    }
    route("GET", "shop/check/history") { call ->
        val keyword = call.query("keyword") ?: ""
        call.paged(call.ordered(call.state.shopChecks.filter { (it.s("shopName") ?: "").contains(keyword) }))
    }
    route("GET", "license/info") { call ->
        val b = call.state.businessRecord(call.query("creditCode") ?: "")?.takeIf { it.s("creditCode") == call.query("creditCode") }
            ?: return@route fail(0, "未查询到执照信息")
        ok(linkedMapOf("uniscId" to b.s("creditCode"), "companyName" to b.s("companyName"), "legalPerson" to b.s("faRen"),
            "opScope" to b.s("bussiness"), "operatingStatus" to b.s("businessStatus"), "json" to b.toString()))
    }
    route("GET", "business/info") { call ->
        val keyword = call.query("keyword")?.trim() ?: ""
        val b = if (keyword.isEmpty()) null else call.state.businessRecord(keyword)
        val result = b?.let { r ->
            JsonObject().apply {
                listOf("address", "area", "businessStatus", "bussiness", "bussinessDes", "cancelDate", "chkDate", "city",
                    "companyCode", "companyName", "companyNameEn", "companyNameold", "companyType", "creditCode", "email",
                    "emaillist", "faRen", "industry", "issueTime", "phone", "phonelist", "province", "regDate", "regMoney",
                    "regNumber", "regOrgName", "regType", "taxNumber", "webSite", "webSitelist").forEach { put(it, r.s(it) ?: "") }
            }
        }
        json(linkedMapOf(
            "error_code" to when { keyword.isEmpty() -> 2; b == null -> 1; else -> 0 },
            "reason" to when { keyword.isEmpty() -> "请输入企业名称或信用代码"; b == null -> "未查询到企业信息"; else -> "查询成功" },
            "result" to result, "ordersign" to UUID.randomUUID().toString().replace("-", "")))
    }
}
