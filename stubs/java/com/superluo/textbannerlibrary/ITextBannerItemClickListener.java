// Stand-in for the TextBannerView library (not served by any registry): a tap on the shown text.
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
