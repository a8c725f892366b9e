// Stand-in for the app's backend server: user routes (login / logout / info / permissions, the user's and
// department's tasks with their counts and statistics, location upload, update check).
package com.lzy.umale.standin

import com.google.gson.JsonObject

/** The user in the app's User fields (no password). */
fun StandInState.userView(u: JsonObject) = JsonObject().apply {
    put("id", u.i("id")); put("userName", u.s("userName")); put("name", u.s("name"))
    put("dataPermission", u.s("dataPermission")); put("pass", departmentOf(u).s("pass"))
}

/** Tasks filtered by the query's status (1: to do; 2 or more: that status or later) and timeout (1 / 0). */
private fun StandInServer.Call.taskList(mine: Boolean): List<JsonObject> {
    val deptCode = state.departmentOf(user).s("code")
    val status = queryInt("status")
    val timeout = queryInt("timeout")
    return state.tasks.filter { if (mine) it.i("handler") == userId else it.s("department") == deptCode }
        .filter { t -> status == null || (if (status == 1) t.i("status") == 1 else t.i("status")!! >= status) }
        .filter { timeout == null || state.taskTimedOut(it) == (timeout == 1) }
        .sortedByDescending { state.millis(it.s("gmtCreate")) * 1000 + it.i("id")!! }
}

private fun StandInServer.Call.taskCount(mine: Boolean) = taskList(mine).let { all ->
    ok(linkedMapOf(
        "waitProcess" to all.count { it.i("status") == 1 },
        "timeout" to all.count { state.taskTimedOut(it) },
        "processed" to all.count { it.i("status")!! >= 2 }))
}

fun userRoutes(server: StandInServer) = with(server) {
    route("POST", "user/login", open = true) { call ->
        val form = call.form()
        val u = call.state.users.firstOrNull { it.s("userName") == form["username"]?.trim() }
        if (u == null || u.s("password") != form["password"]) return@route fail(0, "用户名或密码错误")
        val session = newSession(u.i("id")!!)
        ok(call.state.userView(u)).addHeader("Set-Cookie", "${StandInServer.COOKIE}=$session; Path=/; HttpOnly")
    }
    route("POST", "user/logout") { call -> endSession(call.session!!); ok(null) }
    route("GET", "user/info") { call -> ok(call.state.userView(call.user)) }
    route("GET", "user/permissions") { call -> ok(call.user["permissions"]) }
    route("GET", "user/task/statistics") { call ->
        val mine = call.state.tasks.filter { it.i("handler") == call.userId }
        val done = mine.filter { it.i("status")!! >= 2 }
        ok(linkedMapOf(
            "created" to mine.size,
            "processed" to done.size,
            "useMinute" to done.sumOf { ((call.state.millis(it.s("gmtEnd")) - call.state.millis(it.s("gmtCreate"))) / 60_000).toInt() }))
    }
    route("GET", "user/task/count") { it.taskCount(true) }
    route("GET", "department/task/count") { it.taskCount(false) }
    route("GET", "user/task/list") { call -> call.paged(call.taskList(true).map { call.state.userTask(it) }) }
    route("GET", "department/task/list") { call -> call.paged(call.taskList(false).map { call.state.userTask(it) }) }
    route("POST", "user/location") { call ->
        val point = call.json().asJsonArray
        if (point.size() != 2) return@route fail(0, "位置格式错误")
        call.state.locations[call.userId!!] = JsonObject().apply {
            put("userId", call.userId); add("location", point); put("time", call.state.time())
        }
        ok(null)
    }
    route("GET", "sys/update", open = true) { call ->
        val u = call.state.update.deepCopy()
        u.s("android_url")?.takeUnless { it.startsWith("http") }?.let { u.put("android_url", server.baseUrl + it) }
        ok(u)
    }
}
