/*
 * Wraps a BackendServer as a JUnit class rule: before() starts it on either the sample data file
 * or a temp file holding the given JSON, and after() stops it. Every start also points
 * ProtocolType's backend at the new server's URL, so app requests made while the rule holds reach
 * it. data() and url() read the running server, so they only work between before() and after().
 */
package com.tencent.wegame.main;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.tencent.wegame.core.ProtocolType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;

/**
 * The backend stand-in of a test class (its @ClassRule): started on the class's data before its
 * tests, with the app's requests pointed at it, and stopped after them.
 */
public final class TestBackend extends ExternalResource {

    private final String json;
    /**
     * Set only by before(), so data(), url() and after() need before() to have run.
     */
    private BackendServer server;

    private TestBackend(String json) {
        this.json = json;
    }

    /** On the README's sample data file. */
    public static TestBackend sampleData() {
        // A null json is the marker that before() reads to pick the sample file.
        return new TestBackend(null);
    }

    /** On a data file that holds the JSON. */
    public static TestBackend of(String json) {
        return new TestBackend(json);
    }

    /** Starts one on the sample data file, for a single test. */
    public static BackendServer startSample() throws IOException {
        return start(new File("stubs/backend/sample-data.json"));
    }

    /** Starts one on a data file (gone when the tests end) that holds the JSON, for data made at the class's start. */
    public static BackendServer start(String json) throws IOException {
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        // The JSON is written as UTF-8, the encoding given to the bytes here.
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return start(data);
    }

    @Override
    protected void before() throws IOException {
        // A null json starts on the sample file; any other value is first copied to a temp file
        // and served from there.
        server = json == null ? startSample() : start(json);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public JsonObject data() {
        return server.data();
    }

    public String url() {
        return server.url();
    }

    private static BackendServer start(File data) throws IOException {
        BackendServer backend = BackendServer.start(data);
        // The base URL is set after the server is up, so whichever server started last is the one
        // the app's requests reach.
        ProtocolType.setBackend(backend.url());
        return backend;
    }
}
