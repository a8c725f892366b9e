/*
 * Loads task statistics, task counts and paged task lists from UserRepo and publishes them to
 * LiveData for the high-incidence screen. taskType decides whether counts and lists come from the
 * user's own tasks or from the department's. page and pageSize decide which slice of the list is
 * fetched. Each public call launches its own coroutine in viewModelScope and posts loading true
 * when the repository flow starts and false when it ends. A Failure result becomes a zeroed
 * TaskStatistics, a zeroed TaskCount or an empty list, so observers always receive a value.
 */
package com.lzy.umale.ui.main.hignincidence

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lzy.umale.base.BaseViewModel
import com.lzy.umale.model.Results
import com.lzy.umale.model.entity.TaskCount
import com.lzy.umale.model.entity.TaskStatistics
import com.lzy.umale.model.entity.UserTask
import com.lzy.umale.model.repos.UserRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class HighIncidenceViewModel(private val userRepo: UserRepo):BaseViewModel() {

    /**
     * Read on every getTaskCount and getTasks call, so set it before calling them. TASK_TYPE_USER
     * routes to the user's own data, and any other value routes to the department's.
     */
    var taskType =TASK_TYPE_USER
    /**
     * Passed unchanged to the repository and never changed here. Callers advance it or reset it,
     * for example back to 1 before a fresh load.
     */
    var page = 1
    val pageSize = 20
    //Task-----------------------------------------
    val userTasks = MutableLiveData<List<UserTask>>()
    /**
     * 获取自己任务状态统计
     */
    val statistic= MutableLiveData<TaskStatistics>()
    fun getUserTaskStatistics(){
        viewModelScope.launch {
            // flowOn(Dispatchers.IO) applies to the operators above it, so onStart and
            // onCompletion run on an IO thread. That is why they use postValue rather than setting
            // the value directly.
            userRepo.getTaskStatistic()
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { results->
                    when(results){
                        is Results.Failure->{
                            // Observers still get a statistic on failure, with every field at
                            // zero, so the screen shows zeros rather than an old value.
                            statistic.postValue(
                                TaskStatistics(
                                    created = 0,
                                    processed = 0,
                                    useMinute = 0
                                ))
                        }
                        is Results.Success->{
                            statistic.postValue(results.data)
                        }
                    }
                }
        }
    }

    val taskCount = MutableLiveData<TaskCount>()
    /**
     * Both branches post into the same taskCount, so the value itself does not show whether it
     * came from the user or the department source.
     */
    fun getTaskCount(){
        if(taskType == TASK_TYPE_USER){
            getUserTaskCount()
        }else{
            getDeptTaskCount()
        }
    }
    /**
     * 获取自己任务数量统计
     */

    private fun getUserTaskCount(){
        // Each call starts a new coroutine, and a later call does not cancel an earlier one. If
        // two calls overlap, both run, and whichever finishes last sets the final value.
        viewModelScope.launch {
            userRepo.getTaskCount()
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { results->
                    when(results){
                        is Results.Failure->{
                            taskCount.postValue(
                                TaskCount(
                                    processed = 0,
                                    timeout = 0,
                                    waitProcess = 0
                                )
                            )
                      }
                        is Results.Success->{
                            taskCount.postValue(results.data!!)
                        }
                    }
                }
        }
    }

    private fun getDeptTaskCount(){
        viewModelScope.launch {
            userRepo.getDepartmentTaskCount()
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { results->
                    when(results){
                        is Results.Failure->{
                            taskCount.postValue(
                                TaskCount(
                                    processed = 0,
                                    timeout = 0,
                                    waitProcess = 0
                                )
                            )
                        }
                        is Results.Success->{
                            taskCount.postValue(results.data!!)
                        }
                    }
                }
        }
    }
    fun getTasks(status:Int,timeout:Int){
        // Any taskType other than TASK_TYPE_USER loads department tasks.
        if(taskType == TASK_TYPE_USER){
            getUserTasks(status, timeout)
        }else{
            getDeptTasks(status, timeout)
        }
    }
    /**
     * 获取自己任务列表
     */
    private fun getUserTasks(status:Int,timeout:Int){
        viewModelScope.launch {
            // page is read when the coroutine starts. With page 2 and pageSize 20, the request
            // asks for the second slice of 20 tasks.
            userRepo.getUserTasks(page, pageSize, status,timeout)
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { results->
                    when(results){
                        is Results.Failure->{
                            // Failure replaces the list with an empty one rather than keeping the
                            // previously loaded page.
                            userTasks.postValue(arrayListOf())
                        }
                        is Results.Success->{
                            userTasks.postValue(results.data!!)
                        }
                    }
                }
        }
    }

    /**
     * 获取部门任务列表
     */
    private fun getDeptTasks(status:Int,timeout:Int){
        viewModelScope.launch {
            userRepo.getDepartmentTasks(page, pageSize, status,timeout)
                .onStart {
                    loading.postValue(true)
                }
                .onCompletion {
                    loading.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collectLatest { results->
                    when(results){
                        is Results.Failure->{
                            userTasks.postValue(arrayListOf())
                        }
                        is Results.Success->{
                            // Department tasks are posted into userTasks as well, so one observer
                            // serves both task types.
                            userTasks.postValue(results.data!!)
                        }
                    }
                }
        }
    }

    companion object{
        /**
         * Only TASK_TYPE_USER is compared against. TASK_TYPE_DEPT is one of the values that
         * reaches the department branch.
         */
        const val TASK_TYPE_USER = 0
        const val TASK_TYPE_DEPT = 1

    }
}
