// Stand-in for the AgentWebX5 library (not served by any registry): a WebChromeClient that can be placed in front of the
// page's chrome client.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebChromeClient;

public class MiddleWareWebChromeBase extends WebChromeClient {
}
