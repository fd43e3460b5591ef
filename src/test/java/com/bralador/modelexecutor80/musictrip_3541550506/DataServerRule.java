package com.bralador.modelexecutor80.musictrip_3541550506;

import com.bralador.stubs.dataserver.DataServer;

import org.junit.rules.ExternalResource;

import java.sql.Connection;

/** Starts the data-server replacement on loopback for each test, with a connection to its "trip" database, and points the app at it. */
public class DataServerRule extends ExternalResource {
    public DataServer server;
    public Connection conn;

    @Override
    protected void before() throws Throwable {
        server = DataServer.start(0);
        conn = server.connect("trip");
        System.setProperty("pqbos.server.address", "127.0.0.1");
        System.setProperty("pqbos.server.port", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("pqbos.server.address");
        System.clearProperty("pqbos.server.port");
        try {
            // the in-memory database outlives the server: the next test starts on an empty one
            conn.createStatement().execute("DROP ALL OBJECTS");
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        server.stop();
    }
}
