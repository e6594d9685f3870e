/*
 * Sends the bottom-tab configuration request through NetworkRequestHelper under different cache
 * policies. Every callback is recorded as a short string in answers, so each test compares the
 * whole sequence. A BackendServer started once per class serves a bottomTabs list from a file in a
 * TemporaryFolder. Before each test, the protocol base is pointed at that server and NetworkConfig
 * gets a fresh cache directory and a Gson-based cache serializer. fetch issues the call and polls
 * DeviceClock until the expected number of answers arrive or ten seconds pass.
 */
package com.tencent.wegame.main.tab;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.request.ErrorCode;
import app.request.NetworkConfig;
import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;
import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lib.net.core.CacheSerializer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;

/**
 * The bottom-tab configuration request that TabDataMaker.fetchConfig makes (its service, response
 * types and cache key), sent through NetworkRequestHelper to the backend stand-in: cache then
 * network, network only, a server error and no network. The request layer is configured as
 * CoreApplicationLike.initCacheHttp does it.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabConfRequestTest {

    /**
     * A class rule, so it lives across all tests and holds both the data file and each test's
     * cache directory.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started directly rather than through TestBackend, so starting it does not set ProtocolType;
     * configureRequests does that before every test, which also undoes the last test's redirect to
     * a closed port.
     */
    private static BackendServer backend;

    /** What the callback was told, in order: "cache Post,Me", "network Post,Me" or "failure 500". */
    private final List<String> answers = new ArrayList<>();

    private final ResponseCallback<BottomTabConfResponse> callback = new ResponseCallback<BottomTabConfResponse>() {
        @Override
        public void onSuccess(Call<BottomTabConfResponse> call, BottomTabConfResponse data) {
            StringBuilder names = new StringBuilder();
            for (TabConf conf : data.getList()) {
                // Each tab becomes its name followed by its type, joined by commas: Post with 103
                // and Me with 102 give "Post103,Me102".
                names.append(names.length() == 0 ? "" : ",").append(conf.getName()).append(conf.getType());
            }
            // isFromCache is the only thing that tells the two answers of CacheThenNetwork apart.
            answers.add((data.isFromCache() ? "cache " : "network ") + names);
        }

        @Override
        public void onFailure(Call<BottomTabConfResponse> call, int code, String msg, Throwable t) {
            // Only the code is kept, so a server error reads "failure 500".
            answers.add("failure " + code);
        }
    };

    @BeforeClass
    public static void startBackend() throws IOException {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), ("{\"bottomTabs\": ["
                + "{\"type\": 103, \"name\": \"Post\", \"param\": \"\"},"
                + "{\"type\": 102, \"name\": \"Me\", \"param\": \"\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void configureRequests() throws IOException {
        ProtocolType.setBackend(backend.url());
        Application app = RuntimeEnvironment.getApplication();
        // A new cache directory for each test, so that no test answers from another's cache.
        NetworkConfig.INSTANCE.configure(app, folder.newFolder(), 50L << 20, 201105);
        // Cached responses are written and read with CoreContext's Gson, so a cache answer is
        // built the same way as a network one.
        NetworkConfig.INSTANCE.setCacheFactory(new CacheSerializer() {
            @Override
            public String serialize(Object o) {
                return CoreContext.buildGson().toJson(o);
            }

            @Override
            public <T> T deserialize(String s, Type type) {
                return CoreContext.buildGson().fromJson(s, type);
            }
        });
    }

    @Test
    public void cacheThenNetworkAnswersTheStoredConfigThenTheServers() throws Exception {
        // With the test's fresh, empty cache, CacheThenNetwork gives only the network answer.
        fetch(CachePolicy.CacheThenNetwork, 1);
        assertEquals("[network Post103,Me102]", answers.toString());

        JsonObject booster = new JsonObject();
        booster.addProperty("type", 100);
        booster.addProperty("name", "Booster");
        // The tab is added to the served data after the first fetch cached two tabs, so the second
        // fetch's cache answer and network answer differ.
        JsonArray tabs = backend.data().getAsJsonArray("bottomTabs");
        tabs.add(booster);
        answers.clear();
        try {
            fetch(CachePolicy.CacheThenNetwork, 2);
        } finally {
            // Removed in finally, so the shared server data is back to two tabs for the other
            // tests even if fetch fails.
            tabs.remove(booster);
        }
        // The cache answer comes first with the old two tabs, then the network answer with the
        // third appended as "Booster100".
        assertEquals("[cache Post103,Me102, network Post103,Me102,Booster100]", answers.toString());
    }

    @Test
    public void networkOnlyAnswersOnceFromTheServer() throws Exception {
        // This first fetch fills the cache; NetworkOnly must still answer just once, from the
        // network.
        fetch(CachePolicy.CacheThenNetwork, 1);
        answers.clear();
        fetch(CachePolicy.NetworkOnly, 1);
        assertEquals("[network Post103,Me102]", answers.toString());
    }

    @Test
    public void serverErrorAndNoNetworkAnswerFailure() throws Exception {
        // Without bottomTabs the server answers with an error, 500 as the check below shows; the
        // list is put back in finally.
        JsonElement tabs = backend.data().remove("bottomTabs");
        try {
            fetch(CachePolicy.CacheThenNetwork, 1);
        } finally {
            backend.data().add("bottomTabs", tabs);
        }
        assertEquals("[failure 500]", answers.toString());

        int closedPort;
        // Binding port 0 takes a free loopback port; closing the socket leaves a port nobody
        // listens on, so the next request cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        ProtocolType.setBackend("http://127.0.0.1:" + closedPort);
        answers.clear();
        fetch(CachePolicy.NetworkOnly, 1);
        // A failed connection has no HTTP status, and the helper reports ErrorCode.UNKNOWN's code
        // for it.
        assertEquals("[failure " + ErrorCode.UNKNOWN.getCode() + "]", answers.toString());
    }

    /** Makes TabDataMaker's request and waits on the main thread until it has the given answers. */
    private void fetch(CachePolicy policy, int expected) throws InterruptedException {
        // A new Call each time, since a Retrofit Call can be executed only once.
        Call<BottomTabConfResponse> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.GAME_HELPER)
                .create(BottomTabConfService.class).query();
        // The cache key is built from the request itself, so a repeat fetch in one test finds the
        // entry the first fetch stored.
        NetworkRequestHelper.execute(call, policy, callback, BottomTabConfResponse.class,
                NetworkRequestHelper.buildCacheKey(call.request(), ""));
        // Each pass runs the main looper, where callbacks are delivered, then sleeps 5 ms, for at
        // most 10 seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (answers.size() < expected && System.currentTimeMillis() < deadline) {
            DeviceClock.run();
            Thread.sleep(5);
        }
        // One more run delivers anything that arrived during the last sleep; the check allows more
        // answers than expected, and the tests then compare the full list.
        DeviceClock.run();
        assertTrue("answers: " + answers, answers.size() >= expected);
    }
}
