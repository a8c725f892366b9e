// Stand-in for the app's backend server: its in-memory state (users, departments, the event process with its
// forms and tasks, monitors, regions, stores / pavilions / shops, business records, files, locations, monitor
// commands), seeded from standin/data.json. Tests read it back through StandInServer.state (lists of JsonObject
// in the app's entity field names, or json() for the whole view); lock on the state while the server may write.
package com.lzy.umale.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

class StandInState(seed: JsonObject) {

    class StoredFile(val contentType: String, val bytes: ByteArray)

    private val started = System.currentTimeMillis()
    val users: List<JsonObject> = seed.list("users")
    val departments: JsonArray = seed["departments"].asJsonArray
    val process: JsonObject = seed["process"].asJsonObject
    val pools: List<JsonObject> = process.list("pools").sortedBy { it.i("order") }
    val forms: List<JsonObject> = process.list("forms")
    val mainTypes: List<JsonObject> = seed.list("mainTypes")
    val workTypes: List<JsonObject> = seed.list("workTypes")
    val monitors: List<JsonObject>
    val dict: JsonObject = seed["dict"].asJsonObject
    val regions: JsonObject = seed["regions"].asJsonObject
    val dictItems: JsonObject = seed["dictItems"].asJsonObject
    val storeTypes: JsonArray = seed["storeTypes"].asJsonArray
    val business: List<JsonObject> = seed.list("business")
    var update: JsonObject = seed["update"].asJsonObject

    val events = mutableListOf<JsonObject>()
    val tasks = mutableListOf<JsonObject>()
    /** Each event submit: id, eventId, taskId, formId, userId, time, data (the submitted map). */
    val submissions = mutableListOf<JsonObject>()
    val stores: MutableList<JsonObject> = seed.list("stores").map { dated(it) }.toMutableList()
    val pavilions: MutableList<JsonObject> = seed.list("pavilions").map { dated(it) }.toMutableList()
    val shops: MutableList<JsonObject> = seed.list("shops").map { dated(it) }.toMutableList()
    val shopChecks: MutableList<JsonObject> = seed.list("shopChecks").map { dated(it) }.toMutableList()
    /** Uploaded files by their relative path (the path upload answers with and GET serves). */
    val files = mutableMapOf<String, StoredFile>()
    /** Last reported position per user id: userId, location [lng, lat], time. */
    val locations = mutableMapOf<Int, JsonObject>()
    /** Last control command per monitor code: code, command, speed, startOrStop, userId, time. */
    val monitorCommands = mutableMapOf<String, JsonObject>()

    init {
        fun fill(list: JsonArray, parent: JsonObject?) {
            list.forEach {
                val d = it.asJsonObject
                d.put("fullName", if (parent == null) d.s("name") else "${parent.s("fullName")}/${d.s("name")}")
                d.put("pass", if (parent == null) "${d.i("id")}" else "${parent.s("pass")},${d.i("id")}")
                d.put("isChecked", false)
                if (!d.has("children")) d.add("children", JsonArray())
                fill(d["children"].asJsonArray, d)
            }
        }
        fill(departments, null)
        monitors = seed.list("monitors").map { m ->
            val region = region(m.s("region")) ?: JsonObject()
            val street = region(m.s("region")?.take(9)) ?: JsonObject()
            JsonObject().apply {
                listOf("id", "code", "name", "address", "location", "online", "important", "type", "typeName").forEach { add(it, m[it]) }
                put("regionCode", region.s("code") ?: ""); put("regionName", region.s("name") ?: "")
                put("districtId", street.s("code")?.toIntOrNull() ?: 0); put("districtName", street.s("name") ?: "")
                put("department", ""); put("departmentName", ""); put("handler", 0); put("handlerName", "")
                put("gmtCreate", time(10000)); put("gmtModified", time(10000))
            }
        }
        seed["files"].asJsonObject.entrySet().forEach { (path, b64) ->
            files[path] = StoredFile("image/png", Base64.getDecoder().decode(b64.asString))
        }
        seed.list("events").forEach { src ->
            val event = makeEvent(src.i("id")!!, src, time(src.i("ago") ?: 0))
            events += event
            var pre: JsonObject? = null
            src.list("tasks").forEach { t ->
                val task = moveEvent(event, t.s("step")!!, null, t.i("handler"), time(t.i("ago") ?: 0), pre)
                if (task != null && t.i("status") == 3) {
                    closeTask(task, t.i("handler") ?: task.i("handler") ?: 0, time(t.i("doneAgo") ?: 0),
                        JsonObject().apply { put("content", t.s("note")); put("image", null) }, "")
                }
                pre = task
            }
        }
    }

    // ---------- look-ups ----------

    fun user(id: Int): JsonObject = users.first { it.i("id") == id }

    fun allDepartments(): List<JsonObject> {
        val out = mutableListOf<JsonObject>()
        fun rec(a: JsonArray) { a.forEach { out += it.asJsonObject; rec(it.asJsonObject["children"].asJsonArray) } }
        rec(departments)
        return out
    }

    fun department(code: String?) = allDepartments().firstOrNull { it.s("code") == code }

    fun departmentOf(user: JsonObject) = allDepartments().first { it.i("id") == user.i("department") }

    /** All regions, the tree flattened. */
    fun allRegions(): List<JsonObject> {
        val out = mutableListOf<JsonObject>()
        fun rec(r: JsonObject) { out += r; r.list("children").forEach { rec(it) } }
        rec(regions)
        return out
    }

    fun region(code: String?) = allRegions().firstOrNull { it.s("code") == code }

    fun pool(key: String?) = pools.firstOrNull { it.s("key") == key }

    fun monitor(code: String?) = monitors.firstOrNull { it.s("code") == code }

    // ---------- time ----------

    private val format get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /** The time [minutesAgo] minutes before the server started (0: now). */
    fun time(minutesAgo: Int = 0): String =
        format.format(Date(if (minutesAgo == 0) System.currentTimeMillis() else started - minutesAgo * 60_000L))

    fun millis(t: String?): Long = t?.let { runCatching { format.parse(it)!!.time }.getOrNull() } ?: 0L

    private fun late(since: String?, limitMinutes: Int?) =
        (limitMinutes ?: 0) > 0 && millis(since) + limitMinutes!! * 60_000L < System.currentTimeMillis()

    fun eventTimedOut(e: JsonObject) = e.s("currentStep") != "end" && late(e.s("gmtCurrent"), e.i("currentStepLimit"))

    fun taskTimedOut(t: JsonObject) = t.i("status") == 1 && late(t.s("gmtCreate"), pool(t.s("stepKey"))?.i("timeLimit"))

    private fun dated(o: JsonObject) = o.apply {
        val t = time(i("ago") ?: 0)
        remove("ago"); put("gmtCreate", t); put("gmtModified", t)
        s("creator")?.toIntOrNull()?.let { id -> put("creatorName", users.firstOrNull { it.i("id") == id }?.s("name")) }
    }

    // ---------- events and tasks ----------

    /** A new event in the app's Event fields from [src] (CommitEvent or seed fields); not yet in a step. */
    fun makeEvent(id: Int, src: JsonObject, created: String): JsonObject {
        val work = workTypes.firstOrNull { it.s("type") == src.s("type") }
        val mainKey = src.s("mainType") ?: work?.s("mainType") ?: ""
        val main = mainTypes.firstOrNull { it.s("type") == mainKey }
        val region = region(src.s("region"))
        val street = region(src.s("region")?.take(9))
        val monitor = monitor(src.s("monitorCode"))
        return JsonObject().apply {
            put("id", id)
            put("title", src.s("title") ?: work?.s("typeName"))
            for (k in listOf("content", "address", "location", "happenImage")) put(k, src.s(k) ?: "")
            put("mainType", mainKey); put("mainTypeName", main?.s("typeName"))
            put("type", src.s("type") ?: ""); put("typeName", work?.s("typeName") ?: main?.s("typeName") ?: "")
            put("regionCode", src.s("region") ?: ""); put("regionName", region?.s("name") ?: src.s("regionName") ?: "")
            put("districtId", street?.s("code") ?: ""); put("districtName", street?.s("name") ?: "")
            put("monitorCode", monitor?.s("code")); put("monitorName", monitor?.s("name"))
            put("sourceId", src.s("sourceId") ?: "manual"); put("sourceName", src.s("sourceName") ?: "人工上报")
            put("important", src.i("important") ?: 0)
            for (k in listOf("happenVideo", "reviewImage", "reviewVideo", "gmtReview")) put(k, "")
            put("gmtCreate", created); put("gmtHappen", created); put("gmtModified", created); put("gmtCurrent", created)
            put("processDefinitionId", process.i("id"))
            put("lawBreaker", null); put("lawBreakerName", null)
            put("department", ""); put("departmentName", ""); put("handler", 0); put("handlerName", "")
        }
    }

    /**
     * Moves [event] into step [stepKey] at [at]; unless that is the end, opens its task for [deptCode] / [handler]
     * (the step's defaults when null) and returns it.
     */
    fun moveEvent(event: JsonObject, stepKey: String, deptCode: String?, handler: Int?, at: String, pre: JsonObject?): JsonObject? {
        val pool = pool(stepKey) ?: error("流程步骤不存在：$stepKey")
        event.put("currentStep", stepKey); event.put("currentStepName", pool.s("name"))
        event.put("currentStepLimit", pool.i("timeLimit")); event.put("gmtCurrent", at); event.put("gmtModified", at)
        if (stepKey == "end") return null
        val dept = department(deptCode ?: pool.s("department"))
        val hid = handler ?: if (deptCode == null) pool.i("handler") else null
        val task = JsonObject().apply {
            put("id", (tasks.maxOfOrNull { it.i("id")!! } ?: 0) + 1)
            put("instanceId", event.i("id")); put("processDefinitionId", process.i("id"))
            put("stepKey", stepKey); put("stepName", pool.s("name")); put("nodeKey", stepKey); put("nodeName", pool.s("name"))
            put("nodeType", "common")
            put("department", dept?.s("code") ?: ""); put("departmentName", dept?.s("name"))
            put("handler", hid ?: 0); put("handlerName", hid?.let { user(it).s("name") })
            put("status", 1); put("gmtCreate", at); put("gmtModified", at); put("gmtEnd", "")
            put("executeFormId", 0); put("executeParam", JsonObject()); put("createParam", null)
            put("note", ""); put("result", ""); put("preResult", pre?.s("result") ?: ""); put("remark", "")
            put("preTaskId", pre?.i("id") ?: 0)
            put("preStepKey", pre?.s("stepKey") ?: ""); put("preStepName", pre?.s("stepName") ?: "")
            put("preTaskNodeKey", pre?.s("nodeKey") ?: ""); put("preTaskNodeName", pre?.s("nodeName") ?: "")
            put("preTaskNodeType", pre?.s("nodeType") ?: "")
        }
        tasks += task
        event.put("department", task.s("department")); event.put("departmentName", task.s("departmentName") ?: "")
        event.put("handler", hid ?: 0); event.put("handlerName", task.s("handlerName") ?: "")
        return task
    }

    fun closeTask(task: JsonObject, handler: Int, at: String, note: JsonObject, result: String) {
        task.put("status", 3); task.put("gmtEnd", at); task.put("gmtModified", at)
        task.put("handler", handler); task.put("handlerName", user(handler).s("name"))
        task.put("note", StandInServer.gson.toJson(note)); task.put("result", result)
    }

    /** The open (status 1) task of an event, if any. */
    fun openTask(eventId: Int) = tasks.lastOrNull { it.i("instanceId") == eventId && it.i("status") == 1 }

    /** A task in the app's UserTask fields (task plus its event). */
    fun userTask(t: JsonObject): JsonObject {
        val e = events.first { it.i("id") == t.i("instanceId") }
        return JsonObject().apply {
            for (k in listOf("address", "content", "currentStep", "currentStepName", "districtName", "happenImage",
                "location", "regionName", "type", "typeName")) add(k, e[k])
            put("currentStepLimit", pool(t.s("stepKey"))?.i("timeLimit") ?: 0)
            put("lawBreakerName", e.s("lawBreakerName") ?: ""); put("monitorCode", e.s("monitorCode") ?: "")
            for (k in listOf("id", "instanceId", "department", "departmentName", "gmtCreate", "handler", "handlerName",
                "nodeKey", "nodeName", "nodeType", "status", "stepKey", "stepName")) add(k, t[k])
            put("gmtEnd", t.s("gmtEnd")?.ifEmpty { null })
        }
    }

    /** The whole state as one JSON text (files by path and size). */
    fun json(): String = StandInServer.gson.toJson(linkedMapOf(
        "events" to events, "tasks" to tasks, "submissions" to submissions, "stores" to stores,
        "pavilions" to pavilions, "shops" to shops, "locations" to locations, "monitorCommands" to monitorCommands,
        "update" to update, "files" to files.mapValues { it.value.bytes.size }))
}

// ---------- JsonObject helpers ----------

fun JsonObject.s(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

fun JsonObject.i(k: String): Int? = get(k)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asInt }.getOrNull() }

fun JsonObject.put(k: String, v: Any?) = add(k, if (v is JsonElement) v else StandInServer.gson.toJsonTree(v))

fun JsonObject.list(k: String): List<JsonObject> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
