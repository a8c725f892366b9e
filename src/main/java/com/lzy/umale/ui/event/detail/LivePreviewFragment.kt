/*
 * Plays the live stream of the camera tied to the current event and sends it pan, tilt, focus,
 * zoom and iris commands. When eventResult carries a monitorCode, the code is stored in the view
 * model and the stream is requested. Either the streamResult observer or onResume then starts the
 * player, at most once per view. Controls set monitorCommand, call controlMonitor(1) to start and
 * later controlMonitor(0) to stop.
 */
package com.lzy.umale.ui.event.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lzy.umale.R
import com.lzy.umale.base.BaseFragment
import com.lzy.umale.databinding.FragmentLivePreviewBinding
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import top.velroto.view.DirectionButton

/**
 * @Intro: 布控摄像头播放 视频预览 Fragment
 */
class LivePreviewFragment : BaseFragment<FragmentLivePreviewBinding>(), View.OnClickListener {

    internal val viewModel by sharedViewModel<EventDetailViewModel>()

    /**
     * True once this view's player has started, so the observer and onResume never start it twice.
     */
    private var alreadyStart = false
    /**
     * Latest stream address; until streamResult first emits it stays empty, which onResume reads
     * as nothing to play.
     */
    private var videoPath = ""
    /**
     * Delayed stop from the last direction release, kept so the next direction press can cancel
     * it.
     */
    private var stopJob: Job? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        bind()
    }

    private fun bind() {
        //获取布控代码
        viewModel.eventResult.observe(viewLifecycleOwner) {
            // An event without a camera code requests no stream and leaves the tag label
            // unchanged.
            if (it.event.monitorCode != null){
                setMonitorCode(it.event.monitorCode)
                binding.tvTag.text=it.event.monitorName
            }
        }
        //获取直播地址
        viewModel.streamResult.observe(viewLifecycleOwner) {
            videoPath = it.src
            // While hidden, only the address is stored and onResume starts playback later.
            if (isVisible) {
                binding.player.setVideoPath(videoPath)
                binding.player.start()
                alreadyStart = true
                Logger.d("开始播放")
            }
        }
    }

    private fun setMonitorCode(monitorCode: String) {
        viewModel.monitorCode = monitorCode
        viewModel.getMonitorStream()
    }

    override fun onResume() {
        super.onResume()
        // Starts playback when the address arrived while hidden, or when a new view follows
        // onDestroyView.
        if (!alreadyStart && videoPath.isNotEmpty()) {
            binding.player.setVideoPath(videoPath)
            binding.player.start()
            alreadyStart = true
            Logger.d("开始播放")
        }
    }

    private fun initView() {
        // Applied only if the view already has a media player; these options cut buffering and
        // shorten stream probing before any path is set.
        binding.player.currentMediaPlayer?.apply {
            setOption(OPT_CATEGORY_PLAYER, "framedrop", 60);
            setOption(OPT_CATEGORY_PLAYER, "max-fps", 0);
            setOption(OPT_CATEGORY_PLAYER, "fps", 30);
            setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            setOption(OPT_CATEGORY_PLAYER, "overlay-format", 842094169);
            setOption(OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            setOption(OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
            setOption(OPT_CATEGORY_FORMAT, "max-buffer-size", 1024);
            setOption(OPT_CATEGORY_PLAYER, "min-frames", 3);
            setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
            setOption(
                OPT_CATEGORY_FORMAT,
                "probesize", "4096"
            );
            setOption(
                OPT_CATEGORY_FORMAT,
                "analyzeduration", "2000000"
            );
        }
        binding.apply {
            btnFocusAdd.setChangeAlphaWhenPress(true)
            btnFocusSub.setChangeAlphaWhenPress(true)
            btnFocalLengthAdd.setChangeAlphaWhenPress(true)
            btnFocalLengthSub.setChangeAlphaWhenPress(true)
            btnLightRingAdd.setChangeAlphaWhenPress(true)
            btnLightRingSub.setChangeAlphaWhenPress(true)
            btnFocusAdd.setOnClickListener(this@LivePreviewFragment)
            btnFocusSub.setOnClickListener(this@LivePreviewFragment)
            btnFocalLengthAdd.setOnClickListener(this@LivePreviewFragment)
            btnFocalLengthSub.setOnClickListener(this@LivePreviewFragment)
            btnLightRingAdd.setOnClickListener(this@LivePreviewFragment)
            btnLightRingSub.setOnClickListener(this@LivePreviewFragment)
            dBtn.setDirectionCallback {
                //方向控制：NONE 为松开
                val command = when (it) {
                    DirectionButton.LEFT -> "PAN_LEFT"
                    DirectionButton.RIGHT -> "PAN_RIGHT"
                    DirectionButton.UP -> "TILT_UP"
                    DirectionButton.DOWN -> "TILT_DOWN"
                    else -> ""
                }
                // A new press cancels the stop still pending from the release before it.
                stopJob?.cancel()
                if (command.isEmpty()) {
                    // Release: the stop is sent 700 ms later unless another press cancels it
                    // first.
                    stopJob = lifecycleScope.launch(Dispatchers.IO) {
                        delay(700)
                        viewModel.controlMonitor(0)
                    }
                } else {
                    // Press: the direction is stored and movement starts at once, with no delay.
                    viewModel.monitorCommand = command
                    viewModel.controlMonitor(1)
                }
            }
        }

    }

    companion object {
        fun instance() = LivePreviewFragment()

        /**
         * Category values passed as setOption's first argument in initView.
         */
        const val OPT_CATEGORY_FORMAT = 1
        const val OPT_CATEGORY_CODEC = 2
        const val OPT_CATEGORY_PLAYER = 4
    }

    override fun onDestroyView() {
        // The player stops and is released with the view, so no stream keeps playing without one.
        binding.player.stopPlayback()
        binding.player.release()
        // The next view has a new player, which onResume starts again.
        alreadyStart = false
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        val command = when (v.id) {
            R.id.btnFocusAdd -> "FOCUS_FAR"
            R.id.btnFocusSub -> "FOCUS_NEAR"
            R.id.btnFocalLengthAdd -> "ZOOM_IN"
            R.id.btnFocalLengthSub -> "ZOOM_OUT"
            R.id.btnLightRingAdd -> "IRIS_OPEN"
            R.id.btnLightRingSub -> "IRIS_CLOSE"
            else -> ""
        }
        // Clicks from any other view send nothing.
        if (command.isEmpty()) return
        viewModel.monitorCommand = command
        viewModel.controlMonitor(1)
        // Each tap moves the camera for a fixed 600 ms and then stops it; this job is not kept in
        // stopJob, so a direction press does not cancel it.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(600)
            viewModel.controlMonitor(0)
        }
    }
}
