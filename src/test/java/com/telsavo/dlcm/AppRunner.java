/*
 * Test runner that loads the BackendServer package and Gson with the ordinary class loader instead
 * of Robolectric's instrumenting one, so those classes are shared by all tests in the JVM and Gson
 * types match between the test code and the server.
 */
package com.telsavo.dlcm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app under Robolectric; the backend stand-in (and the Gson it shares with the tests) stays
 * outside the sandbox, one per JVM.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
