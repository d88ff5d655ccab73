// Stands in for the hongyang flowlayout library's TagFlowLayout (not served here): a tap toggles a tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> v.setSelected(!v.isSelected()));
            addView(tag);
        }
    }

    /** The positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        Set<Integer> selected = new HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }
}
