package com.lanlevio.platfrom.net.http;

/**
 * Debug server (IS_DEBUG "true": every path is appended to it) and the SDK version sent as
 * sdkverid.
 */
public class URLConstant {

    public static final String TESTBASE_URL = "https://sdk-test.yzx-platform.example/1/";

    public static final String SDKVERID = "111";
}
