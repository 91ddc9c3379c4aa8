package com.lanlevio.platfrom.model;

/**
 * Answer of user/token; its body is not read.
 */
public class AuModul {
}
