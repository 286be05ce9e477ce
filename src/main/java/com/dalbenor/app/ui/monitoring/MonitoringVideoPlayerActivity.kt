/*
 * Fetches a monitoring video URL through the presenter and plays it, switching between loading,
 * error, empty and player views with a state manager. initData gives the presenter the school,
 * class and student ids from the intent and the user's phone, then starts the fetch. The presenter
 * reports back through the loading, success and error callbacks, and success sets the data source
 * and starts playback. A minute-tick listener then asks the presenter whether the current time is
 * inside opening hours. Once it is not, the listener unregisters, stops the player and shows a
 * dialog that cannot be cancelled and that finishes the activity.
 */
package com.dalbenor.app.ui.monitoring

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner

import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.player.frame.PlayerHelper
import com.library.app.player.video.gsy.GsyVideoPlayerHelper
import com.library.app.player.video.gsy.GsyVideoPlayerView
import com.library.app.state.impl.SimpleStateManager
import com.library.app.utils.ViewUtils
import com.library.app.utils.thirdparty.bars.ImmersiveConfig
import com.dalbenor.app.R
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.presenter.monitoring.MonitoringVideoPlayerPresenter
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.widget.player.MonitoringVideoPlayerControllerView
import com.dalbenor.app.ui.common.widget.player.MonitoringVideoPlayerStateView
import com.dalbenor.app.ui.common.widget.state.DataEmptyView
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.common.widget.state.DataLoadingView
import com.dalbenor.app.ui.monitoring.iview.MonitoringVideoPlayerIView
import com.dalbenor.app.utils.net.ResponseHelper
import com.dalbenor.app.utils.time.TimeUpdateListener

class MonitoringVideoPlayerActivity : BaseActivity<MonitoringVideoPlayerPresenter>(),
  MonitoringVideoPlayerIView {

  /**
   * Declared as PlayerHelper but always built as GsyVideoPlayerHelper in initPlayerView, which the
   * cast below relies on.
   */
  private var videoPlayerHelper: PlayerHelper<String>? = null
  /**
   * Set in initStateManager; the presenter callbacks call it without a null check, so it must be
   * set before any of them fires.
   */
  private lateinit var stateManager: SimpleStateManager
  private var errorView: DataErrorView? = null
  /**
   * Created on the first successful load and reused afterwards, so a retry after an error does not
   * build a second listener object.
   */
  private var timeUpdateListener: TimeUpdateListener? = null
  /**
   * Kept so that onResume and showOutOfOpeningTimeRangeDialog can check whether it is showing, and
   * so onDestroy can dismiss it.
   */
  private var outOfOpeningTimeRangeDialog: AlertDialog? = null

  override fun getContentResource() = R.layout.activity_monitoring_video_player

  override fun onBuildImmersiveConfig(config: ImmersiveConfig) {
    super.onBuildImmersiveConfig(config)
    config.setStatusBarColor(Color.BLACK)
    config.setStatusBarTextColorDark(false)
    config.setNavigationBarColor(Color.BLACK)
    config.setNavigationBarIconDark(false)
  }

  override fun getBackgroundDrawable(): Drawable {
    return ColorDrawable(Color.BLACK)
  }

  override fun initView(savedInstanceState: Bundle?): Boolean {
    initStateManager()
    initPlayerView()
    return true
  }

  private fun initPlayerView() {
    val playerView = findViewById<GsyVideoPlayerView>(R.id.player_view)
    videoPlayerHelper = GsyVideoPlayerHelper(this, playerView).apply {
      initialize()
    }
    (videoPlayerHelper!! as GsyVideoPlayerHelper).addWifiTipsInterceptor(this, getSharedPreferences("share_data", MODE_PRIVATE))

    // Both overlays attach to the same event dispatch center and content view, so they receive the
    // same player events on top of the video.
    MonitoringVideoPlayerStateView.attachTo(videoPlayerHelper?.eventDispatchCenter, playerView?.playerContentView)
    MonitoringVideoPlayerControllerView.attachTo(videoPlayerHelper?.eventDispatchCenter, playerView?.playerContentView)
  }

  private fun initStateManager() {
    stateManager = SimpleStateManager().apply {
      // The player view is the only data view, so showData reveals it while the loading, error and
      // empty views are the alternatives.
      setDataViews(false, *arrayOf<View>(findViewById<GsyVideoPlayerView>(R.id.player_view)))
    }

    val root = findViewById<RelativeLayout>(R.id.rl_root)

    // This one LayoutParams object is shared by all three state views, and each fills the root
    // below the player view.
    val rootParams = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
      addRule(RelativeLayout.BELOW, R.id.player_view)
    }

    // data loading view
    val loadView = DataLoadingView(root.context)
    loadView.layoutParams = rootParams
    stateManager.setLoadingView(root, loadView, true)

    // data error view
    errorView = DataErrorView(root.context)
    // Tapping the error view fetches the URL again; the debounce stops rapid taps from starting
    // several requests.
    errorView!!.setOnClickListener(DebouncedOnClickListener {
      presenter?.startGetMonitoringVideoUrl()
    })
    errorView!!.layoutParams = rootParams
    stateManager.setErrorView(root, errorView, true)

    // data empty view
    val emptyView = DataEmptyView(root.context)
    emptyView.layoutParams = rootParams
    stateManager.setEmptyView(root, emptyView, true)
  }

  override fun initData() {
    super.initData()
    // The presenter must exist before its fields are set, and the fetch starts only after every id
    // and the phone have been assigned.
    initPresenter(MonitoringVideoPlayerPresenter(this))
    presenter?.schoolId = intent?.getStringExtra(ARG_SCHOOL_ID)
    presenter?.classId = intent?.getStringExtra(ARG_CLASS_ID)
    presenter?.phone = UserInfoManager.instance(this).userInfo?.userPhone
    presenter?.studentId = intent?.getStringExtra(ARG_STUDENT_ID) // 这个可以为null
    presenter?.startGetMonitoringVideoUrl()
  }

  override fun onGetMonitoringVideoUrlLoading() {
    stateManager.showLoading()
  }

  override fun onGetMonitoringVideoUrlLoadSuccess(videoUrl: String) {
    stateManager.showData()
    startPlayMonitoringVideo(videoUrl)
  }

  override fun onGetMonitoringVideoUrlLoadError(cause: Throwable) {
    stateManager.showError()
    // The error view shows the message that ResponseHelper derives from the failure.
    errorView?.text = ResponseHelper.getErrorMessage(cause)
  }

  override fun getLifecycleOwner(): LifecycleOwner {
    return this
  }

  private fun startPlayMonitoringVideo(videoUrl: String) {
    videoPlayerHelper?.setDataSource(videoUrl)
    videoPlayerHelper?.start()

    // The null check keeps a single listener instance, but register and the immediate tick below
    // run on every successful load.
    if (timeUpdateListener == null){
      timeUpdateListener = object : TimeUpdateListener(){
        override fun onMinuteTick() {
          // Once outside the opening hours, stop playback and tell the user
          if (presenter?.isInOpeningTimeRange() == false){
            // Unregistering first stops the check from repeating every minute once the time window
            // has closed.
            unregister(this@MonitoringVideoPlayerActivity)
            // Posting to the player view runs the stop on the UI thread, whatever thread delivers
            // the tick.
            findViewById<GsyVideoPlayerView>(R.id.player_view)?.post {
              videoPlayerHelper?.stop()
            }
            showOutOfOpeningTimeRangeDialog()
          }
        }
      }
    }
    timeUpdateListener?.register(this)
    // Runs one check at once, so a video opened outside opening hours stops right away instead of
    // up to a minute later.
    timeUpdateListener?.onMinuteTick()
  }

  private fun showOutOfOpeningTimeRangeDialog(){
    // Returns early when the dialog is already showing, so a second tick cannot stack another
    // dialog on top.
    if (outOfOpeningTimeRangeDialog != null && outOfOpeningTimeRangeDialog?.isShowing == true){
      return
    }

    outOfOpeningTimeRangeDialog = AlertDialog.Builder(this).run {
      setTitle("提示")
      setMessage("当前时间视频未开放")
      setPositiveButton("知道了"){ d, _ ->
        d?.dismiss()
        finish()
      }
      create()
    }
    // With outside touches and back both disabled, the only way out is the button, which finishes
    // the activity.
    outOfOpeningTimeRangeDialog?.setCanceledOnTouchOutside(false)
    outOfOpeningTimeRangeDialog?.setCancelable(false)
    ViewUtils.resetDialogWidth(outOfOpeningTimeRangeDialog, windowManager)
    outOfOpeningTimeRangeDialog?.show()
  }

  override fun onPause() {
    super.onPause()
    // Playback stops whenever the activity leaves the foreground; onResume decides whether to
    // start it again.
    videoPlayerHelper?.stop()
  }

  override fun onResume() {
    super.onResume()
    // Playback does not restart while the out-of-hours dialog is up, because the window has
    // already closed.
    if (outOfOpeningTimeRangeDialog != null && outOfOpeningTimeRangeDialog?.isShowing == true){
      return
    }

    // The player view is the state manager's data view, so playback restarts only while that view
    // is visible.
    if (!ViewUtils.isVisible(findViewById<GsyVideoPlayerView>(R.id.player_view))){
      return
    }
    videoPlayerHelper?.start()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    videoPlayerHelper?.onConfigurationChanged(newConfig)
  }

  override fun onBackPressed() {
    // The player helper gets the first chance to handle back; the activity closes only if the
    // helper does not consume it.
    if (videoPlayerHelper?.onBackPressed() == true) {
      return
    }
    super.onBackPressed()
  }

  override fun onDestroy() {
    // The dialog is dismissed and the listener unregistered before the player is destroyed, so no
    // later tick reaches a released player.
    ViewUtils.dismissDialog(outOfOpeningTimeRangeDialog)
    timeUpdateListener?.unregister(this)
    videoPlayerHelper?.destroy()
    super.onDestroy()
  }

  companion object {
      private const val ARG_SCHOOL_ID = "school_id"
      private const val ARG_CLASS_ID = "class_id"
      private const val ARG_STUDENT_ID = "student_id"

      @JvmStatic
      fun start(context: Context, schoolId: String?, classId: String?, studentId: String?) {
          val intent = Intent(context, MonitoringVideoPlayerActivity::class.java)
          intent.putExtra(ARG_SCHOOL_ID, schoolId)
          intent.putExtra(ARG_CLASS_ID, classId )
          intent.putExtra(ARG_STUDENT_ID, studentId )
          context.startActivity(intent)
      }
  }
}
