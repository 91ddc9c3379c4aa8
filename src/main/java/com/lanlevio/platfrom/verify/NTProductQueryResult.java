package com.lanlevio.platfrom.verify;

/**
 * One product of a product query; nothing in the SDK produces one yet.
 */
public class NTProductQueryResult {
}
