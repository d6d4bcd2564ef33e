// Stand-in for the share board UI of the JShare demo (com.dravetia.shape, served by no registry): one
// platform entry of the board, as ShareBoard.createSnsPlatform makes it.
package com.dravetia.shape;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int mIndex;
}
