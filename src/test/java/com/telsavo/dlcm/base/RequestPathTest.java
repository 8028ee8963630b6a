/*
 * Exercises the generic request path against the test backend. RequestFacotry's request sends a
 * named function with parameters, and the reply or fault code lands in a listener that stores it
 * in a shared two-slot array. Further tests cover the JSON status check and bean parsing in
 * ParseJosnUtil, and a write and read through the generated database session.
 */
package com.telsavo.dlcm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.database.DaoMaster;
import com.telsavo.dlcm.database.DaoSession;
import com.telsavo.dlcm.database.KoUpload;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.view.main.modle.ChannelsBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPathTest extends AppTestBase {
    /**
     * Slot 0 holds the tag the reply came back with, and slot 1 holds the reply JSON or the
     * integer fault code. A non-null slot 1 marks that an answer arrived, and JUnit builds a fresh
     * instance per test, so both slots start null.
     */
    private final Object[] result = new Object[2];

    private final IOnResponseListener listener = new IOnResponseListener() {
        @Override
        public void OnResponsSuccess(Object tag, String json) {
            result[0] = tag;
            result[1] = json;
        }

        @Override
        public void OnResponseFault(Object tag, int fault) {
            result[0] = tag;
            result[1] = fault;
        }
    };

    private void send(String fun) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", "");
        RequestFacotry.getRequest().sendRequest(RuntimeEnvironment.getApplication(), fun, params, listener);
        // sendRequest returns before the answer, so waiting on slot 1 keeps the assertions from
        // reading an empty result.
        waitUntil(fun + " reply", () -> result[1] != null);
    }

    @Test
    public void requestReachesBackendAndParsedReplyReachesListener() {
        send("getAllChannels");
        // The tag echoed to the listener is the function name that was sent.
        assertEquals("getAllChannels", result[0]);
        String json = (String) result[1];
        assertTrue(ParseJosnUtil.parseJson(json, false, RuntimeEnvironment.getApplication()));
        List<ChannelsBean.DataBean> channels = new Gson().fromJson(json, ChannelsBean.class).getData();
        // The channel count must equal the size of the backend's seeded channel array.
        assertEquals(backend.state().getAsJsonArray("channels").size(), channels.size());
        assertEquals("推荐", channels.get(1).getChn_name());
    }

    @Test
    public void backendDownGivesFault3() {
        // With the backend stopped the request cannot connect, and the listener receives fault
        // code 3 instead of JSON.
        backend.stop();
        send("getAllChannels");
        assertEquals(3, result[1]);
    }

    @Test
    public void replyWithoutStatusCodeFailsParse() {
        // parseJson accepts a reply only with a status code it counts as success. A missing
        // statusCode and a 500 both yield false.
        assertFalse(ParseJosnUtil.parseJson("{\"message\":\"ok\"}", false, RuntimeEnvironment.getApplication()));
        assertFalse(ParseJosnUtil.parseJson("{\"statusCode\":500,\"message\":\"bad\"}", false, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void blankJsonGivesAnEmptyBeanOfTheClass() {
        // A blank string does not give null: JsontoBean returns a ChannelsBean whose data list is
        // empty.
        assertTrue(((ChannelsBean) ParseJosnUtil.JsontoBean(" ", ChannelsBean.class)).getData().isEmpty());
    }

    @Test
    public void uploadRowWrittenThroughDaoSessionReadsBack() {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test-db", null)
                .getWritableDb()).newSession();
        KoUpload row = new KoUpload();
        row.setTitle("标题");
        row.setUpstate("0");
        session.getKoUploadDao().insert(row);
        // clear() empties the session's identity cache, so loadAll reads the row from the database
        // rather than handing back the inserted object.
        session.clear();
        List<KoUpload> rows = session.getKoUploadDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("标题", rows.get(0).getTitle());
        assertEquals("0", rows.get(0).getUpstate());
    }
}
