package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds one list row: finds its views by id and sets their text, visibility and click listener.
 */
public class AttactHelper {
    private final View itemView;

    public AttactHelper(View itemView) {
        this.itemView = itemView;
    }

    public ImageView getImage(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    /** The text followed by its unit, e.g. "¥99起" and "/月". */
    public void setTexts(int id, String text, String unit) {
        ((TextView) itemView.findViewById(id)).setText(text + (unit == null ? "" : unit));
    }

    public void setInVisibility(int id, boolean visible) {
        itemView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Sets the listener on the row's view whose id has the given name. */
    public void setOnItemViewlistener(View.OnClickListener listener, String idName) {
        int id = itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName());
        View view = id == 0 ? null : itemView.findViewById(id);
        (view == null ? itemView : view).setOnClickListener(listener);
    }
}
