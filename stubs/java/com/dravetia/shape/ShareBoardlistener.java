// Stand-in for the share board UI of the JShare demo (com.dravetia.shape, served by no registry): told
// which platform entry was tapped, with the platform's JShare name.
package com.dravetia.shape;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, String platform);
}
