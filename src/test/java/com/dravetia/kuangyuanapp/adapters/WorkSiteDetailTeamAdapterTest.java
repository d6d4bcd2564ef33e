/*
 * Binds one site-team member through WorkSiteDetailTeamAdapter and checks two values taken from
 * the member's data. The sign text is built from the tags list, and the star rating comes from the
 * score string.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WorkSiteDetailTeamAdapterTest {

    @Test
    public void tagsAreJoinedWithBarsAndTheScoreSetsTheStars() {
        Context context = RuntimeEnvironment.getApplication();
        GetWorkSiteDetailBody.SiteDataBean.SiteTeamBean member = new GetWorkSiteDetailBody.SiteDataBean.SiteTeamBean();
        member.realname = "Li";
        member.role_title = "designer";
        member.score = "4.5";
        member.tags = Arrays.asList("tidy", "on time", "quiet");
        // This adapter takes the list first and the context second.
        WorkSiteDetailTeamAdapter adapter = new WorkSiteDetailTeamAdapter(Collections.singletonList(member), context);
        WorkSiteDetailTeamHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        // Three tags give "tidy | on time | quiet", with " | " placed only between tags and
        // nothing at either end.
        assertEquals("tidy | on time | quiet", ((TextView) holder.itemView.findViewById(R.id.sign)).getText().toString());
        // The score string "4.5" becomes a rating of 4.5; the 0.01 delta allows for the float
        // comparison.
        assertEquals(4.5f, ((RatingBar) holder.itemView.findViewById(R.id.rb_star)).getRating(), 0.01f);
    }
}
