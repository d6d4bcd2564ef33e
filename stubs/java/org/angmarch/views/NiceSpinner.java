// Stand-in for the NiceSpinner library (not served by any registry): a text view showing the selected
// item; a tap opens the list (items from the layout's android:entries) and a choice is reported.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's spinner, this stub draws no arrow beside the text and offers no way to set
 * the items in code; only the layout's entries are read.
 */
public class NiceSpinner extends AppCompatTextView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final List<Object> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private OnSpinnerItemSelectedListener mListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
        if (entries != 0) {
            for (CharSequence entry : context.getResources().getTextArray(entries)) mItems.add(entry.toString());
        }
        setSelectedIndex(0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void setSelectedIndex(int position) {
        mSelectedIndex = position;
        if (position >= 0 && position < mItems.size()) setText(String.valueOf(mItems.get(position)));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public Object getItemAtPosition(int position) {
        return mItems.get(position);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    private void showList() {
        if (mItems.isEmpty()) return;
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        // The popup lists every item, the selected one included, whereas the library's dropdown
        // leaves out the item that is currently selected.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                setSelectedIndex(position);
                if (mListener != null) mListener.onItemSelected(NiceSpinner.this, view, position, id);
            }
        });
        popup.show();
    }
}
