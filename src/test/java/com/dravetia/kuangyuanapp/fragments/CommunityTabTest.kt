/*
 * Shows the fragment that GotoUrlEnum maps to url_company on BackendStandIn's data and waits for a
 * served hot post. It then checks that the banner is visible and that tapping tv_qa starts
 * QAIndexActivity.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.ui.ask.QAIndexActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The community tab (url_company): its served banner, its hot and dynamic pages, and its shortcuts. */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun communityTabShowsTheBannerAndTheHotPostsAndOpensQuestions() {
        // The enum entry's instance is cast to BaseFragment and handed to show; page is the view
        // searched below.
        val page = show(GotoUrlEnum.getEnumByUrl("url_company").instance as BaseFragment)
        awaitUntil("hot posts") {
            // Advancing the main looper 50 ms per check lets delayed main-thread work run between
            // checks, so the wait can finish.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            "老房翻新日记：拆改篇" in texts(page)
        }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.banner_layout).visibility)
        // the app's screens put themselves on its activity stack, which GoUrlManager starts from
        ActivityManager.getActivityManager().pushActivity(page.context as Activity)
        page.findViewById<View>(R.id.tv_qa).performClick()
        // Started intents are recorded on the application's shadow, so the Q&A screen is read from
        // there.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(QAIndexActivity::class.java.name, started.component!!.className)
    }
}
