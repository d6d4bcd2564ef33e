/*
 * Displays a web page inside a collapsing app bar, switching between an expanded header and a
 * collapsed header as the bar scrolls. start opens the screen with an id, and init stores that id
 * in the presenter before loading a fixed page into CommWebView. A loading dialog covers the page
 * until progress passes 80 or an error occurs. The nested AppBarStateChangeListener turns raw
 * scroll offsets into three states and reports only changes.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.RelativeLayout

import com.google.android.material.appbar.AppBarLayout
import com.jwkj.WebViewCallback
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myorder.InTransitView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.InTransitPresenter
import com.dravetia.kuangyuanapp.web.CommWebView

class InTransitActivity : BaseFuncActivity<InTransitPresenter>(), InTransitView


{
	// Opens this activity through the shared startActivityWithId helper; init reads the id back
	// with getKuangId.
	companion object {
		fun start(id: String) {
			startActivityWithId(id, InTransitActivity::class.java)
		}
	}

	override fun getLayoutId(): Int = R.layout.activity_in_transit

	override fun setListener() {
		// COLLAPSED shows only collapsed_state, while EXPANDED and the in-between IDLE state both
		// show extend_state.
		findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
			override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
				if (state === State.EXPANDED)
				{
					findViewById<RelativeLayout>(R.id.extend_state).visibility = View.VISIBLE
					findViewById<RelativeLayout>(R.id.collapsed_state).visibility = View.GONE
				} else if (state === State.COLLAPSED)
				{
					findViewById<RelativeLayout>(R.id.extend_state).visibility = View.GONE
					findViewById<RelativeLayout>(R.id.collapsed_state).visibility = View.VISIBLE
				} else
				{
					findViewById<RelativeLayout>(R.id.extend_state).visibility = View.VISIBLE
					findViewById<RelativeLayout>(R.id.collapsed_state).visibility = View.GONE
				}
			}
		})
	}

	override fun init() {
		var kuangId = intent.getKuangId()
		mPresenter.id = kuangId
		// The page address is fixed, so the id stored in the presenter does not affect which page
		// is shown.
		loadContent("https://api.kuaidi100.com/tools/map/YOUR_KUAIDI100_MAP_ID_119.116290,25.458720_7")
	}

	// The settings are applied before setCurWebUrl, so they are already in place for the first
	// load.
	private fun loadContent(url: String?) {
		var webSettings = findViewById<CommWebView>(R.id.web_view).webview.settings
		webSettings.domStorageEnabled = true
		webSettings.allowContentAccess = true
		webSettings.allowFileAccess = true
		webSettings.allowFileAccessFromFileURLs = false
		webSettings.allowUniversalAccessFromFileURLs = false
		findViewById<CommWebView>(R.id.web_view).setCurWebUrl(url).setCanBack(true)
			.startCallback(object : WebViewCallback()
			{
				override fun onStart() {
					super.onStart()
					showLoading()
				}

				override fun onProgress(curProgress: Int) {
					super.onProgress(curProgress)
					// The dialog closes once progress goes above 80, without waiting for
					// onPageFinished.
					if (curProgress > 80)
					{
						closeLoadingDialog()
					}
				}

				// Errors also close the dialog, so a failed load does not leave it on screen.
				override fun onError(errorCode: Int, description: String, failingUrl: String) {
					super.onError(errorCode, description, failingUrl)
					closeLoadingDialog()
				}

				override fun onPageFinished() {
					super.onPageFinished()
				}
			})
	}
	override fun onSuccess(getOrderTitleBody: GetOrderTitleBody?) {

	}

	// Subclasses implement onStateChanged, which is called only when the derived state differs
	// from the previous one.
	public abstract class AppBarStateChangeListener(): AppBarLayout.OnOffsetChangedListener
	{
		enum class State{
			EXPANDED,
			COLLAPSED,
			IDLE

		}
		// Starts as IDLE, so a first offset in the middle range produces no callback.
		private var mCurrentState : State = State.IDLE


		override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
			// Offset 0 means EXPANDED; an absolute offset at or beyond totalScrollRange means
			// COLLAPSED; anything else is IDLE. With a range of 300, an offset of -150 gives IDLE
			// and -300 gives COLLAPSED.
			var status =  if(verticalOffset == 0)
			{
				if(mCurrentState != State.EXPANDED)
				{
					onStateChanged(appBarLayout,State.EXPANDED)
				}
				State.EXPANDED
			}else if(Math.abs(verticalOffset) >= appBarLayout.totalScrollRange)
			{
				if(mCurrentState != State.COLLAPSED)
				{
					onStateChanged(appBarLayout,State.COLLAPSED)
				}
				State.COLLAPSED
			}else
			{
				if(mCurrentState != State.IDLE)
				{
					onStateChanged(appBarLayout,State.IDLE)
				}
				State.IDLE
			}

			// The state is saved after the callback, so onStateChanged can still read the previous
			// mCurrentState.
			mCurrentState = status
		}

		abstract public fun onStateChanged(appBarLayout: AppBarLayout?, state: State)
	}

}
