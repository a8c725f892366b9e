// Stand-in for the app's backend server: event routes (list and statistics with the home filters, detail with
// forms and tasks, submit of a form that stores the submission and moves the event on, commit of a new event,
// main types). State changes are pushed over the WebSocket: "work_event" to everyone, "task" to the handler.
package com.lzy.umale.standin

import com.google.gson.JsonObject

/** Events matching the query's filters (step, timeout, monitorCode, field + name, type, region, date), newest first. */
private fun StandInServer.Call.filteredEvents(): List<JsonObject> {
    // Each filter reads its query parameter, and an absent one gives null, which lets every event
    // through that filter; the name search looks in the field the "field" parameter names, "title"
    // when it is absent, so ?name=pipe&field=address keeps events whose address contains "pipe".
    val step = query("step")
    // timeout=1 keeps only the events eventTimedOut reports as timed out; any other number keeps
    // only those that are not.
    val timeout = queryInt("timeout")
    val monitorCode = query("monitorCode")
    val field = query("field") ?: "title"
    val name = query("name")
    val type = query("type")
    // Region and date match by prefix, so region=3301 also keeps an event whose regionCode is
    // 330102.
    val region = query("region")
    val date = query("date")
    // Sorting by id descending gives newest first because event/commit always hands out the
    // highest id so far plus one.
    return state.events.asSequence()
        .filter { step == null || it.s("currentStep") == step }
        .filter { timeout == null || state.eventTimedOut(it) == (timeout == 1) }
        .filter { monitorCode == null || it.s("monitorCode") == monitorCode }
        .filter { name == null || (it.s(field) ?: "").contains(name) }
        .filter { type == null || it.s("mainType") == type || it.s("type") == type }
        .filter { region == null || (it.s("regionCode") ?: "").startsWith(region) }
        .filter { date == null || (it.s("gmtCreate") ?: "").startsWith(date) }
        .sortedByDescending { it.i("id") }.toList()
}

/**
 * The client's view of a form: four keys copied as they are, and the definition sent as JSON text
 * rather than as an object.
 */
private fun StandInState.formView(f: JsonObject) = JsonObject().apply {
    for (k in listOf("id", "name", "desc", "hidden")) add(k, f[k])
    put("definition", f["definition"].toString())
    put("gmtCreate", time(10000)); put("gmtModified", time(10000))
}

/**
 * Detail of one event: current is its open task, or else its last task. Steps group the event's
 * tasks by stepKey in order of first appearance and number the groups from 1. Each step describes
 * the group's last task, but takes its gmtCreate from the group's first, and an empty gmtEnd
 * becomes null.
 */
private fun StandInState.detail(e: JsonObject): JsonObject {
    val id = e.i("id")!!
    val eventTasks = tasks.filter { it.i("instanceId") == id }
    val current = openTask(id) ?: eventTasks.lastOrNull()
    val steps = eventTasks.groupBy { it.s("stepKey") }.values.mapIndexed { n, ts ->
        val t = ts.last()
        linkedMapOf("id" to n + 1, "instanceId" to id, "processDefinitionId" to process.i("id"), "key" to t.s("stepKey"),
            "name" to t.s("stepName"), "status" to t.i("status"), "timeLimit" to pool(t.s("stepKey"))?.i("timeLimit"),
            "currentTaskId" to t.i("id"), "currentTaskNodeKey" to t.s("nodeKey"), "currentTaskNodeName" to t.s("nodeName"),
            "currentTaskStatus" to t.i("status"), "gmtCreate" to ts.first().s("gmtCreate"), "gmtModified" to t.s("gmtModified"),
            "gmtCurrentTaskStart" to t.s("gmtCreate"), "gmtCurrentTaskEnd" to t.s("gmtEnd")?.ifEmpty { null },
            "gmtEnd" to t.s("gmtEnd")?.ifEmpty { null })
    }
    // Forms are offered only while a task is open, and only those of the event's current step.
    val open = openTask(id) != null
    return JsonObject().apply {
        add("event", e); add("current", current)
        put("forms", if (open) forms.filter { it.s("step") == e.s("currentStep") }.map { formView(it) } else emptyList())
        put("pools", pools.map { p -> linkedMapOf("key" to p.s("key"), "name" to p.s("name"), "order" to p.i("order"), "timeLimit" to p.i("timeLimit")) })
        put("steps", steps); put("tasks", eventTasks)
    }
}

fun eventRoutes(server: StandInServer) = with(server) {
    route("GET", "event/list") { call -> call.paged(call.filteredEvents()) }
    // One entry per pool, counting the filtered events whose currentStep is that pool's key. A
    // step filter therefore leaves every other pool at 0, and timeouts are counted only with
    // returnTimeout=1.
    route("GET", "event/statistics") { call ->
        val events = call.filteredEvents()
        val withTimeout = call.queryInt("returnTimeout") == 1
        ok(call.state.pools.map { p ->
            val inStep = events.filter { it.s("currentStep") == p.s("key") }
            linkedMapOf("step" to p.s("key"), "stepName" to p.s("name"), "cnt" to inStep.size,
                "timeout" to if (withTimeout) inStep.count { call.state.eventTimedOut(it) } else 0)
        })
    }
    route("GET", "event/detail") { call ->
        val e = call.state.events.firstOrNull { it.i("id") == call.queryInt("id") } ?: return@route fail(0, "事件不存在")
        ok(call.state.detail(e))
    }
    route("GET", "event/main-types") { ok(it.state.mainTypes) }
    // The checks run in order: the event exists, its open task is the taskId sent, so a repeated
    // or stale submit fails, and the form belongs to the event's current step.
    route("POST", "event/submit") { call ->
        val st = call.state
        val e = st.events.firstOrNull { it.i("id") == call.queryInt("eventId") } ?: return@route fail(0, "事件不存在")
        val task = st.openTask(e.i("id")!!)
        if (task == null || task.i("id") != call.queryInt("taskId")) return@route fail(0, "任务已处理或不存在")
        val form = st.forms.firstOrNull { it.i("id") == call.queryInt("formId") && it.s("step") == e.s("currentStep") }
            ?: return@route fail(0, "表单不可用")
        val data = call.json().asJsonObject
        val now = st.time()
        // The submission's id is the count of stored submissions plus one.
        st.submissions += JsonObject().apply {
            put("id", st.submissions.size + 1); put("eventId", e.i("id")); put("taskId", task.i("id"))
            put("formId", form.i("id")); put("userId", call.userId); put("time", now); add("data", data)
        }
        st.closeTask(task, call.userId!!, now, JsonObject().apply { put("content", data.s("content")); put("image", data.s("image")) }, form.s("name")!!)
        task.put("executeFormId", form.i("id")); task.add("executeParam", data)
        // The event moves to the step the form names as next. An empty department and a handler
        // that is not a number are passed on as null.
        val next = st.moveEvent(e, form.s("next")!!, data.s("department")?.ifEmpty { null }, data.s("handler")?.toIntOrNull(), now, task)
        // The submitter hears the closed task, the next handler hears the new task unless that
        // handler is 0 or absent, and everyone hears the event.
        push(call.userId!!, "task", st.userTask(task))
        next?.i("handler")?.takeIf { it != 0 }?.let { push(it, "task", st.userTask(next)) }
        pushAll("work_event", e)
        ok(e)
    }
    route("POST", "event/commit") { call ->
        val src = call.json().asJsonObject
        val st = call.state
        if (st.workTypes.none { it.s("type") == src.s("type") }) return@route fail(0, "事件类型不存在")
        if (src.s("content").isNullOrBlank() || src.s("address").isNullOrBlank()) return@route fail(0, "事件内容或地址为空")
        // A new id is the highest one so far plus one, so ids 3 and 7 give 8, and the first event
        // gets 1.
        val e = st.makeEvent((st.events.maxOfOrNull { it.i("id")!! } ?: 0) + 1, src, st.time())
        e.put("creator", call.userId)
        st.events += e
        // A new event enters the step of the first pool.
        val first = st.moveEvent(e, st.pools.first().s("key")!!, null, null, st.time(), null)
        pushAll("work_event", e)
        first?.i("handler")?.takeIf { it != 0 }?.let { push(it, "task", st.userTask(first)) }
        ok(e)
    }
}
