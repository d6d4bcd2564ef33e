/*
 * Binds comment rows of CompanyDetailCommentAdapter and checks that an accept of "1" shows the
 * score block and an accept of "0" hides it. comment() gives each row the same date and scores, so
 * accept alone tells the two rows apart, while bind() creates a fresh holder for each position.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailCommentAdapterTest {

    /**
     * Only accept varies; the date and all five scores stay fixed, so any difference comes from
     * accept.
     */
    private static GetCompanyDetailCommentBody.CommentsBean comment(String accept) {
        GetCompanyDetailCommentBody.CommentsBean comment = new GetCompanyDetailCommentBody.CommentsBean();
        comment.accept = accept;
        comment.dateline = "2024-05-06 10:20";
        comment.score = "4.5";
        comment.score1 = comment.score2 = comment.score3 = comment.score4 = "4";
        return comment;
    }

    private static View bind(CompanyDetailCommentAdapter adapter, int position) {
        CompanyDetailCommentAdapter.CompanyDetailCommentAdapterHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void onlyAcceptedWorkShowsTheScores() {
        CompanyDetailCommentAdapter adapter = new CompanyDetailCommentAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(comment("1"), comment("0"))), "");

        View accepted = bind(adapter, 0);
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.layout_score).getVisibility());
        // The date "2024-05-06 10:20" is shown as month and day only: "05-06".
        assertEquals("05-06", ((TextView) accepted.findViewById(R.id.tv_time)).getText().toString());
        // Accept "0" hides the score block with GONE, so it takes no space.
        assertEquals(View.GONE, bind(adapter, 1).findViewById(R.id.layout_score).getVisibility());
    }
}
