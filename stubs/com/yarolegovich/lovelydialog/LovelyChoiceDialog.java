// Stand-in for com.yarolegovich.lovelydialog.LovelyChoiceDialog (library LovelyDialog): only the members this app calls.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items: a tap on one picks it and closes, or checked items are handed over on
 * confirm.
 */
public class LovelyChoiceDialog extends AbsLovelyDialog<LovelyChoiceDialog> {

    private final ListView list;
    private final Button confirm;

    public LovelyChoiceDialog(Context context) {
        this(context, 0);
    }

    public LovelyChoiceDialog(Context context, int theme) {
        super(context, theme);
        // This stub builds the list and the confirm button in code and adds them under body, while
        // the library inflates them from its own dialog layout, so their look and placement
        // differ.
        list = new ListView(context);
        body.addView(list);
        confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setVisibility(View.GONE);
        body.addView(confirm);
    }

    public <T> LovelyChoiceDialog setItems(final T[] items, final OnItemSelectedListener<T> listener) {
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position, items[position]);
                dialog.dismiss();
            }
        });
        return this;
    }

    public <T> LovelyChoiceDialog setItemsMultiChoice(final T[] items, final OnItemsSelectedListener<T> listener) {
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, items));
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> positions = new ArrayList<>();
                List<T> selected = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < items.length; i++) {
                    if (checked.get(i)) {
                        positions.add(i);
                        selected.add(items[i]);
                    }
                }
                listener.onItemsSelected(positions, selected);
                dialog.dismiss();
            }
        });
        return this;
    }

    public LovelyChoiceDialog setConfirmButtonText(String text) {
        confirm.setText(text);
        return this;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    public interface OnItemsSelectedListener<T> {
        void onItemsSelected(List<Integer> positions, List<T> items);
    }
}
