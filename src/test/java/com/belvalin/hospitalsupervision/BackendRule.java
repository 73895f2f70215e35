package com.belvalin.hospitalsupervision;

import android.net.Uri;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;

import backend.HospitalBackend;

/** Runs the backend stand-in on the port of the app's api_base_url setting for each test. */
public class BackendRule extends ExternalResource {

    public HospitalBackend backend;

    @Override
    protected void before() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        // Another test run on this machine may hold the port for a while.
        long deadline = System.currentTimeMillis() + 120000;
        while (backend == null) {
            try {
                backend = new HospitalBackend().start(port);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @Override
    protected void after() {
        backend.stop();
    }
}
