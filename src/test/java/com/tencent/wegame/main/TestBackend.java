package com.tencent.wegame.main;

import backend.BackendServer;

import com.tencent.wegame.core.ProtocolType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Starts the backend stand-in for a test class on its data and points the app's requests at it. */
public final class TestBackend {

    private TestBackend() {
    }

    /** On the README's sample data file. */
    public static BackendServer startSample() throws IOException {
        return start(new File("stubs/backend/sample-data.json"));
    }

    /** On a data file (gone when the tests end) that holds the JSON. */
    public static BackendServer start(String json) throws IOException {
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return start(data);
    }

    private static BackendServer start(File data) throws IOException {
        BackendServer backend = BackendServer.start(data);
        ProtocolType.setBackend(backend.url());
        return backend;
    }
}
