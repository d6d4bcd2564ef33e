package com.dravetia.kuangyuanapp;

import android.content.Intent;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the tests of screens that a signed-in user opens over the gas screen (by url or start
 * call); as a rule, user 7 is signed in over the gas screen before each test.
 */
final class GasScreen extends ExternalResource {
    @Override
    protected void before() throws Exception {
        openAs(user("7"));
    }

    /** A user with the given uid and token t1. */
    static PostLoginBody.UserBean user(String uid) {
        PostLoginBody.UserBean user = new PostLoginBody.UserBean();
        user.token = "t1";
        user.uid = uid;
        return user;
    }

    /** Starts the backend stand-in afresh, signs the user in and opens the gas screen. */
    static void openAs(PostLoginBody.UserBean user) throws Exception {
        Screens.startBackend();
        BackendStandIn.reset();
        PostLoginBody login = new PostLoginBody();
        login.user = user;
        UserManger.getInstance().saveLoginBody(login);
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), RanqiActivity.class));
    }
}
