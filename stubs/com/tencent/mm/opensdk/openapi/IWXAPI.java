/*
 * Stand-in for IWXAPI of the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android). The served AAR's class
 * files carry no stack map frames, so the JVM's verifier refuses them under Robolectric.
 */
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);
}
