// Stand-in for Android-PickerView 4.x OptionsPickerView: a single-choice list dialog of the options; picking one tells the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int selected;
    private List<T> options;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selected) {
        this.context = context;
        this.listener = listener;
        this.selected = selected;
    }

    public void setPicker(List<T> optionsItems) {
        options = optionsItems;
    }

    public void show(final View v) {
        int count = options == null ? 0 : options.size();
        CharSequence[] labels = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            T item = options.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selected < count ? selected : -1, (dialog, which) -> {
                    selected = which;
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOptionsSelect(which, 0, 0, v);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
