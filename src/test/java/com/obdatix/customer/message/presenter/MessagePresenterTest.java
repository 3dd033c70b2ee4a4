package com.obdatix.customer.message.presenter;

import android.app.Activity;

import com.obdatix.customer.message.contract.MessageContract;
import com.obdatix.customer.message.entity.MessageBean;
import com.ralrobex.TestApp;
import com.ralrobex.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableTransformer;
import localserver.LocalServer;
import localserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MessagePresenterTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void loadsJobOrOtherMessagesAndMarksReadWithoutClassificationThree() throws Exception {
        LocalServer server = TestServer.get();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<List<MessageBean>> pages = new ArrayList<>();
        final List<String> cleared = new ArrayList<>();
        MessagePresenterImpl presenter = new MessagePresenterImpl(new MessageContract.MessageView() {
            public void setMessages(List<MessageBean> messages) {
                pages.add(messages);
            }

            public void clearRedPoint(int position, boolean isAllRead) {
                cleared.add(position + "," + isAllRead);
            }

            public void showErrorFrag(int type) {
            }

            public void setPresenter(MessageContract.MessagePresenter presenter) {
            }

            public Activity getViewActivity() {
                return activity;
            }

            public <T> ObservableTransformer<T, T> bindToLifecycle() {
                return upstream -> upstream;
            }

            public void showProgress() {
            }

            public void hideProgress() {
            }
        });

        presenter.getMessage(0, null, 20);
        TestApp.await(() -> pages.size() == 1);
        presenter.getMessage(1, "", 20);
        TestApp.await(() -> pages.size() == 2);
        assertEquals(2, pages.get(0).size());
        assertEquals(1, pages.get(1).size());
        assertEquals("2", server.lastRequest("pushCenter/push/userApp/sys/other").param("queryType"));

        presenter.clickItem(false, "3", 3, 5);
        TestApp.await(() -> cleared.size() == 1);
        assertEquals("5,false", cleared.get(0));
        Request read = server.lastRequest("pushCenter/push/userApp/read");
        assertNull(read.param("classification"));
        assertEquals("3", read.param("id"));
    }
}
