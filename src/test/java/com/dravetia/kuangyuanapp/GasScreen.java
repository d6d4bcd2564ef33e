package com.dravetia.kuangyuanapp;

import android.content.Intent;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.robolectric.RuntimeEnvironment;

/** The start of the tests of screens that a signed-in user opens over the gas screen (by url or start call). */
final class GasScreen {
    private GasScreen() {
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
