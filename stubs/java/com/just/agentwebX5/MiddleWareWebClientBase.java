// Stand-in for the AgentWebX5 library (not served by any registry): a WebViewClient that can be placed in front of the
// page's client.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebViewClient;

public class MiddleWareWebClientBase extends WebViewClient {
}
