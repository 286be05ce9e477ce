package com.dalbenor.app.ui.monitoring.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView

/**
 * Screen callbacks for fetching a monitoring video URL, reported as loading, then either error or
 * success.
 */
interface MonitoringVideoPlayerIView : ILifecycleOwnerView {

	/**
	 * 加载视频地址，加载中
	 */
	fun onGetMonitoringVideoUrlLoading()

	/**
	 * 获取视频URL加载失败
	 * @param cause Throwable
	 */
	fun onGetMonitoringVideoUrlLoadError(cause: Throwable)

	/**
	 * 加载视频地址，加载成功
	 * @param videoUrl String
	 */
	fun onGetMonitoringVideoUrlLoadSuccess(videoUrl: String)

}
