/*
 * Backs a list of meat choices whose rows show a name, an optional description, an image fetched
 * through ImageLoader and a checkbox. getView reuses rows through a ViewHolder kept in the row's
 * tag. On each bind it tags the checkbox with a fresh CheckBoxViewHolder, so click code elsewhere
 * can read the meat id and name. Ticks live in currentCheckedItems rather than in the views:
 * setCurrentCheckedBox records ids, and every getView call re-applies the box state from that
 * list, so a recycled row never keeps the tick of the meat it showed before.
 */
package com.evsatia.classes.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.evsatia.classes.Menu;
import com.evsatia.easysnack.R;

import java.util.ArrayList;
import java.util.List;

public class MeatListAdapter extends BaseAdapter {

	private Activity context;
	private List<Menu.Meat> meats;
	private ImageLoader imageLoader;
	/**
	 * Ids of the meats currently ticked, with no duplicates, because setCurrentCheckedBox only
	 * adds an id that is not already present.
	 */
	private List<Integer> currentCheckedItems=new ArrayList<Integer>();
	public MeatListAdapter(Activity context,List<Menu.Meat> meats){
		this.context = context;
		this.meats = meats;
		// One loader per adapter, shared by getView for every row image.
		imageLoader=new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return meats.size();
	}

	@Override
	public Object getItem(int position) {
		return meats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		Menu.Meat meat = meats.get(position);
		if (rowView == null) {
			rowView = context.getLayoutInflater().inflate(R.layout.meat_list_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.textViewMeatName =(TextView) rowView.findViewById(R.id.textViewTitle);
			viewHolder.textViewMeatDesc = (TextView) rowView.findViewById(R.id.textViewDesc);
			viewHolder.imageViewMeat = (ImageView) rowView.findViewById(R.id.imageViewMeat);
			viewHolder.checkBoxMeat = (CheckBox) rowView.findViewById(R.id.checkBoxMeat);
			// Keeping the holder in the tag lets later calls skip the findViewById lookups when
			// the list passes this row back as convertView.
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
        viewHolder.textViewMeatName.setText(meat.getName());
        // A null or empty description hides the TextView with GONE so it takes no space. VISIBLE
        // must be set again here because a recycled row may have been hidden.
        if(meat.getDesc()!=null && meat.getDesc().length()>0){
        	viewHolder.textViewMeatDesc.setVisibility(View.VISIBLE);
        	viewHolder.textViewMeatDesc.setText(meat.getDesc());
        }else{
        	viewHolder.textViewMeatDesc.setVisibility(View.GONE);
        }
      // Rebuilt on every bind so the tag names the meat at this position, not the one the recycled
      // row last showed.
      viewHolder.checkBoxMeat.setTag(viewHolder.new CheckBoxViewHolder(meat.getId(), meat.getName()));
        imageLoader.DisplayImage(meat.getImgUrl(), viewHolder.imageViewMeat);
        // The box is ticked only when this meat's id is in currentCheckedItems and is cleared
        // otherwise, which wipes any tick left in a recycled row.
        if(viewHolder.checkBoxMeat.getTag()!=null && currentCheckedItems.contains(((ViewHolder.CheckBoxViewHolder)viewHolder.checkBoxMeat.getTag()).getId())){
        	viewHolder.checkBoxMeat.setChecked(true);
        }else{
        	viewHolder.checkBoxMeat.setChecked(false);
        }
		return rowView;
	}
	
	public  class ViewHolder{
		private TextView textViewMeatName;
		private TextView textViewMeatDesc;
		private ImageView imageViewMeat;
		public CheckBox checkBoxMeat;
		public  class CheckBoxViewHolder{
			private int id;
			private String name;
			public  CheckBoxViewHolder(int id,String name){
				this.id=id;
				this.name=name;
			}
			public String getName() {
				return name;
			}
			public int getId() {
				return id;
			}
		}
	}
	public void removeAllCheckedBox(){
		// Replaces the list instead of clearing it. Rows change only when the list next rebinds
		// them.
		currentCheckedItems=new ArrayList<Integer>();
	}
	/**
	 * Ticking adds the id once, and unticking removes the matching entry by index. Nothing is
	 * notified here, so visible rows keep their box until rebound.
	 */
	public void setCurrentCheckedBox(int currentCheckedBoxId, boolean isChecked) {
		if(isChecked){
			if(currentCheckedItems.contains(currentCheckedBoxId)==false)
			currentCheckedItems.add(currentCheckedBoxId);
		}
		else{
			for (int i = 0; i < currentCheckedItems.size(); i++) {
				if(currentCheckedItems.get(i)==currentCheckedBoxId)
					currentCheckedItems.remove(i);
			}
		}
	}


}
