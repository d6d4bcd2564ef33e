// Stand-in for the NiceSpinner library (not served by any registry): an item chosen from the list.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
