// Stand-in for the share board UI of the JShare demo (com.dravetia.shape, served by no registry): the
// board's look; the app only uses the default one.
package com.dravetia.shape;

public class ShareBoardConfig {
}
