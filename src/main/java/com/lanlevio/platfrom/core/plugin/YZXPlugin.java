package com.lanlevio.platfrom.core.plugin;

/**
 * Base of the user, pay, ad and analytics plugins loaded by YZXPluginFactory.
 */
public interface YZXPlugin {

    boolean isSupportMethod(String methodName);
}
