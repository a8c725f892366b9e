// Stand-in for the app's backend server: system routes (departments and their users, work types, system
// dictionary, region trees and lists, shop / store types), monitors (list, by street, stream address, control)
// and files (multipart upload, served back by GET at the returned relative path).
package com.lzy.umale.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/** The user in the app's DepartmentUser fields (no password). */
private fun StandInState.departmentUser(u: JsonObject) = JsonObject().apply {
    val t = time(10000)
    put("id", u.i("id")); put("userName", u.s("userName")); put("realName", u.s("name")); put("nickName", u.s("name"))
    put("code", departmentOf(u).s("code")); put("mobile", u.s("mobile") ?: ""); put("email", ""); put("avatar", "")
    put("gender", 0); put("status", 1); put("dataPermission", u.s("dataPermission")); put("passWord", "")
    put("createdBy", 1); put("updatedBy", 1); put("createdTime", t); put("updatedTime", t); put("addTime", t)
    put("lastLoginIp", null); put("lastLoginTime", null); put("remark", null)
    put("location", locations[u.i("id")]?.get("location")?.toString())
}

/** The region [code] with its children down to [levels] levels (itself the first). */
private fun subtree(r: JsonObject, levels: Int): JsonObject = JsonObject().apply {
    r.entrySet().filter { it.key != "children" }.forEach { add(it.key, it.value) }
    put("fullCode", r.s("code")); put("prefix", r.s("code")!!.take(6))
    put("parentId", r.s("code")!!.let { if (it.length > 6) it.dropLast(3) else "" })
    put("children", if (levels > 1) r.list("children").map { subtree(it, levels - 1) } else null)
}

fun sysRoutes(server: StandInServer) = with(server) {
    route("GET", "sys/department/list") { ok(it.state.departments) }
    route("GET", "sys/department/users") { call ->
        val group = call.query("groupId")
        val dept = call.state.allDepartments().firstOrNull { it.i("id").toString() == group || it.s("code") == group }
            ?: return@route fail(0, "部门不存在")
        ok(call.state.users.filter { it.i("department") == dept.i("id") }.map { call.state.departmentUser(it) })
    }
    route("GET", "sys/department/current-users") { call ->
        ok(call.state.users.filter { it.i("department") == call.user.i("department") }.map { call.state.departmentUser(it) })
    }
    route("GET", "sys/work-type/manual") { ok(it.state.workTypes) }
    route("GET", "sys/dict") { ok(it.state.dict) }
    route("GET", "sys/region/tree") { call ->
        val r = call.state.region(call.query("region")) ?: return@route fail(0, "区域不存在")
        ok(listOf(subtree(r, call.queryInt("level") ?: 5)))
    }
    route("GET", "sys/region/list") { call -> ok(call.state.allRegions().map { subtree(it, 1) }) }
    route("GET", "sys/region/gs-tree") { call -> ok(listOf(subtree(call.state.region(call.state.dict.s("region"))!!, 5))) }
    route("GET", "sys/shop-types") { ok(it.state.dictItems["shop_type"]) }
    route("GET", "sys/store-types") { call -> ok(call.state.dictItems[call.query("clazz") ?: "shop_type"] ?: JsonArray()) }
    route("GET", "sys/store-types/tree") { ok(it.state.storeTypes) }

    route("GET", "monitor/list") { ok(it.state.monitors) }
    route("GET", "monitor/street") { call ->
        ok(call.state.monitors.groupBy { it.i("districtId") }.map { (code, list) ->
            linkedMapOf("regionCode" to code.toString(), "regionName" to list[0].s("districtName"),
                "monitorCount" to list.size, "monitorList" to list, "isChecked" to false)
        })
    }
    route("GET", "monitor/stream") { call ->
        val m = call.state.monitor(call.query("code")) ?: return@route fail(0, "监控不存在")
        if (m.i("online") != 1) return@route fail(0, "监控不在线")
        val stream = call.query("stream") ?: "main"
        val type = call.query("type") ?: "flv"
        ok(linkedMapOf("code" to m.s("code"), "name" to m.s("name"),
            "src" to "${server.baseUrl}live/${m.s("code")}/$stream.$type", "type" to listOf("flv", "hls", "rtmp").indexOf(type) + 1))
    }
    route("POST", "monitor/control") { call ->
        val f = call.form()
        val code = f["code"] ?: ""
        if (call.state.monitor(code) == null) return@route fail(0, "监控不存在")
        if (f["command"].isNullOrEmpty()) return@route fail(0, "控制命令为空")
        call.state.monitorCommands[code] = JsonObject().apply {
            put("code", code); put("command", f["command"]); put("speed", f["speed"])
            put("startOrStop", f["startOrStop"]?.toIntOrNull()); put("userId", call.userId); put("time", call.state.time())
        }
        ok(null)
    }

    route("POST", "file/upload") { call ->
        val part = call.parts().firstOrNull { it.fileName != null } ?: return@route fail(0, "没有上传文件")
        val ext = part.fileName!!.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        val path = "upload/${call.state.time().take(10).replace("-", "")}/${UUID.randomUUID().toString().replace("-", "")}$ext"
        call.state.files[path] = StandInState.StoredFile(part.contentType ?: "application/octet-stream", part.bytes)
        ok(path)
    }
    route("GET", "upload/*", open = true) { call ->
        val f = call.state.files[call.request.requestUrl!!.encodedPath.removePrefix("/")]
            ?: return@route fail(404, "文件不存在").setResponseCode(404)
        bytes(f.contentType, f.bytes)
    }
}
