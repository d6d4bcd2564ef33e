// Stand-in for the AgentWebX5 library (not served by any registry): how links to other apps are opened.
package com.just.agentwebX5;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }
}
