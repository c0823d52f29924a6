/*
 * Stand-in for the cloud-config SDK's value reader under its obfuscated name: the same getters as
 * CloudConfig, each handing back the caller's default.
 */
package com.ijinshan.cloudconfig.deepcloudconfig;

public class O00000o0 extends CloudConfig {
}
