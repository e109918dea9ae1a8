package com.reactlibrary;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The native module that GemiusPluginPackage hands React Native, registered under its name.
 */
public class GemiusPluginModule extends ReactContextBaseJavaModule {

    public GemiusPluginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "GemiusPlugin";
    }
}
