package com.lanlevio.platfrom.core.config;

/**
 * Answer of user/collinfo/; its body is not read.
 */
public class InfoBean {
}
