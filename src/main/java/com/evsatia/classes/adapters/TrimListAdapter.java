/*
 * Backs a list of trims whose rows show a name, an optional description and a checkbox, reusing
 * rows through a ViewHolder stored in the row's tag. Ticks are held as trim ids in
 * currentCheckedItems rather than in the views. setCurrentCheckedBox adds or drops ids, and
 * getView reads the list on every bind to tick or clear the box, so recycled rows never keep a
 * stale tick. Each bind also tags the checkbox with a CheckBoxViewHolder giving the trim id and
 * name to click code.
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

public class TrimListAdapter extends BaseAdapter {

    private Activity context;
    private List<Menu.Trim> trims;
    /**
     * Ids of the trims currently ticked, with no duplicates, because ids are only added when
     * absent.
     */
    private List<Integer> currentCheckedItems = new ArrayList<Integer>();

    public TrimListAdapter(Activity context, List<Menu.Trim> trims) {
        this.context = context;
        this.trims = trims;
    }

    @Override
    public int getCount() {
        return trims.size();
    }

    @Override
    public Object getItem(int position) {
        return trims.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        Menu.Trim trim = trims.get(position);
        if (rowView == null) {
            rowView = context.getLayoutInflater().inflate(
                    R.layout.trim_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewTrimName = (TextView) rowView
                    .findViewById(R.id.textViewTitle);
            viewHolder.textViewTrimDesc = (TextView) rowView
                    .findViewById(R.id.textViewDesc);
            viewHolder.checkBoxTrim = (CheckBox) rowView
                    .findViewById(R.id.checkBoxTrim);
            // The holder in the tag avoids repeating the findViewById calls when the row is reused
            // as convertView.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        viewHolder.textViewTrimName.setText(trim.getName());
        // A null or empty description is hidden with GONE, and VISIBLE is set again because a
        // recycled row may arrive hidden.
        if (trim.getDesc() != null && trim.getDesc().length() > 0) {
            viewHolder.textViewTrimDesc.setVisibility(View.VISIBLE);
            viewHolder.textViewTrimDesc.setText(trim.getDesc());
        }
        else {
            viewHolder.textViewTrimDesc.setVisibility(View.GONE);
        }
        // A new tag on every bind keeps the id in step with the trim now shown in this row.
        viewHolder.checkBoxTrim.setTag(viewHolder.new CheckBoxViewHolder(trim.getId(), trim.getName()));
        // contains autoboxes the int id. The box is ticked only if that id is listed and is
        // cleared otherwise.
        if (viewHolder.checkBoxTrim.getTag() != null
                && currentCheckedItems.contains(((ViewHolder.CheckBoxViewHolder) viewHolder.checkBoxTrim
                .getTag()).getId())) {
            viewHolder.checkBoxTrim.setChecked(true);
        }
        else {
            viewHolder.checkBoxTrim.setChecked(false);
        }
        return rowView;
    }

    public class ViewHolder {
        private TextView textViewTrimName;
        private TextView textViewTrimDesc;
        public CheckBox checkBoxTrim;

        public class CheckBoxViewHolder {
            private int id;
            private String name;

            public CheckBoxViewHolder(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }
        }

    }

    /**
     * A null isChecked throws NullPointerException when unboxed. Ticking adds the id once, and
     * unticking removes matching entries by index. Nothing is redrawn here.
     */
    public void setCurrentCheckedBox(Integer currentCheckedBoxId,
                                     Boolean isChecked) {
        if (isChecked) {
            if (!currentCheckedItems.contains(currentCheckedBoxId))
                currentCheckedItems.add(currentCheckedBoxId);
        }
        else {
            for (int i = 0; i < currentCheckedItems.size(); i++) {
                // equals compares Integer values, where == would compare object references.
                if (currentCheckedItems.get(i).equals(currentCheckedBoxId))
                    currentCheckedItems.remove(i);
            }
        }
    }


}
