/*
 * Backs a list of sauces whose rows show a name, an optional description and a checkbox, reusing
 * rows through a ViewHolder held in the row's tag. Ticks are kept as sauce ids in
 * currentCheckedItems: setCurrentCheckedBox edits that list and getView re-applies it on every
 * bind, so a recycled row shows the tick of the sauce it now displays. Each bind also tags the
 * checkbox with a CheckBoxViewHolder carrying the sauce id and name for click handling.
 */
package com.evsatia.classes.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evsatia.classes.Menu;
import com.evsatia.easysnack.R;

import java.util.ArrayList;
import java.util.List;

public class SauceListAdapter extends BaseAdapter {

    private Activity context;
    private List<Menu.Sauce.Sauces> sauces;
    /**
     * Ids of the sauces currently ticked, boxed as Integer and kept free of duplicates by
     * setCurrentCheckedBox.
     */
    private List<Integer> currentCheckedItems = new ArrayList<Integer>();

    public SauceListAdapter(Activity context, List<Menu.Sauce.Sauces> sauces) {
        this.context = context;
        this.sauces = sauces;
    }

    @Override
    public int getCount() {
        return sauces.size();
    }

    @Override
    public Object getItem(int position) {
        return sauces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        Menu.Sauce.Sauces sauce = sauces.get(position);
        if (rowView == null) {
            rowView = context.getLayoutInflater().inflate(
                    R.layout.sauce_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewSauceName = (TextView) rowView
                    .findViewById(R.id.textViewTitle);
            viewHolder.textViewSauceDesc = (TextView) rowView
                    .findViewById(R.id.textViewDesc);
            viewHolder.checkBoxSauce = (CheckBox) rowView
                    .findViewById(R.id.checkBoxSauce);
            // The holder in the tag spares the lookups when this row comes back as convertView.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        viewHolder.textViewSauceName.setText(sauce.getName());
        // GONE removes the space of an empty description, and VISIBLE is restored for rows
        // recycled from a hidden state.
        if (sauce.getDesc() != null && sauce.getDesc().length() > 0) {
            viewHolder.textViewSauceDesc.setVisibility(View.VISIBLE);
            viewHolder.textViewSauceDesc.setText(sauce.getDesc());
        }
        else {
            viewHolder.textViewSauceDesc.setVisibility(View.GONE);
        }
        // Rebuilt on each bind so the tag names the sauce at this position.
        viewHolder.checkBoxSauce.setTag(viewHolder.new CheckBoxViewHolder(sauce.getId(), sauce.getName()));
        // The box is ticked only when the sauce id is in currentCheckedItems and is cleared
        // otherwise, which drops any tick carried over in a recycled row.
        if (viewHolder.checkBoxSauce.getTag() != null
                && currentCheckedItems.contains(((ViewHolder.CheckBoxViewHolder) viewHolder.checkBoxSauce
                .getTag()).getId())) {
            viewHolder.checkBoxSauce.setChecked(true);
        }
        else {
            viewHolder.checkBoxSauce.setChecked(false);
        }
        return rowView;
    }

    public class ViewHolder {
        private TextView textViewSauceName;
        private TextView textViewSauceDesc;
        public CheckBox checkBoxSauce;

        public class CheckBoxViewHolder {
            /**
             * Boxed, so getId can be passed straight to contains and to setCurrentCheckedBox.
             */
            private Integer id;
            private String name;

            public CheckBoxViewHolder(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public Integer getId() {
                return id;
            }
        }

    }

    /**
     * Unboxing isChecked throws NullPointerException if it is null. Ticking adds the id once, and
     * unticking removes matching entries by index. No redraw is requested.
     */
    public void setCurrentCheckedBox(Integer currentCheckedBoxId,
                                     Boolean isChecked) {
        if (isChecked) {
            if (!currentCheckedItems.contains(currentCheckedBoxId))
                currentCheckedItems.add(currentCheckedBoxId);
        }
        else {
            for (int i = 0; i < currentCheckedItems.size(); i++) {
                // equals compares the values, whereas == on two Integer objects would compare
                // references.
                if (currentCheckedItems.get(i).equals(currentCheckedBoxId))
                    currentCheckedItems.remove(i);
            }
        }
    }
}
