package com.talnoria.mobile_player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import com.talnoria.mobile_player.R;
import com.talnoria.mobile_player.activity.CustomerCenterActivity;
import com.talnoria.testing.AppRunner;
import com.talnoria.testing.StubServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The customer center: no screen of this version opens it, so it starts from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCenterTest {
    private static String nameAt(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textview_service_name)).getText().toString();
    }

    @Test
    public void listsTheServicesPutsAFavouriteFirstAndDialsItsNumber() {
        StubServers.get();
        AppRunner runner = new AppRunner(false);
        Activity center = runner.start(new Intent(RuntimeEnvironment.getApplication(), CustomerCenterActivity.class));
        ListView list = center.findViewById(R.id.listview_service);
        runner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10_000);
        assertEquals("탈노리아", nameAt(list, 0));
        assertEquals("탈노리아 수학", nameAt(list, 1));

        list.getAdapter().getView(1, null, list).findViewById(R.id.linearlayout_service_name).performClick();
        assertEquals("탈노리아 수학", nameAt(list, 0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.textview_phone).performClick();
        runner.settle(300);
        Intent dial = runner.external().get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1588-0001", dial.getDataString());
    }

    @After
    public void serversBack() {
        StubServers.get();
    }

    @Test
    public void aBoardRequestThatFailsAfterTheUserLeftEndsQuietly() throws Exception {
        StubServers.stop();
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress("127.0.0.1", 443));
            silent.setSoTimeout(10_000);
            ActivityController<CustomerCenterActivity> center = Robolectric.buildActivity(CustomerCenterActivity.class).setup();
            Socket board = silent.accept();
            center.get().finish();
            center.pause().stop().destroy();
            // the request fails once the user has left
            board.close();
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertNull(AppRunner.dialogTexts());
    }
}
