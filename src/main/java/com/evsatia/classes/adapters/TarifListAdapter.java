/*
 * Lists tarifs, each with a name, a minimum and a maximum price in the tarif's currency, and one
 * checkbox per price. Selection is single across the whole list: currentCheckedBoxId holds one box
 * id, and getView ticks only the box whose id equals it. Each checkbox is tagged with a
 * CheckBoxViewHolder holding price, currency, id, name and a MAXI or MINI type, so click code can
 * read the choice from the view. setCurrentCheckedBox only stores the id, and rows show it once
 * they are rebound.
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

import java.util.List;

public class TarifListAdapter extends BaseAdapter {

	private Activity context;
	private List<Menu.Tarif> tarifs;
	/**
	 * Id of the one ticked box: positive for a maximum price, negative for a minimum. Example:
	 * tarif 4 has boxes 4 and -4, and storing -4 ticks only its minimum box. The field starts at
	 * 0, so before any call only a tarif with id 0 would show ticks, on both of its boxes.
	 */
	private int currentCheckedBoxId;

	public TarifListAdapter(Activity context, List<Menu.Tarif> tarifs) {
		this.context = context;
		this.tarifs = tarifs;
	}

	@Override
	public int getCount() {
		return tarifs.size();
	}

	@Override
	public Object getItem(int position) {
		return tarifs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		Menu.Tarif tarif = tarifs.get(position);
		if (rowView == null) {
			rowView = context.getLayoutInflater().inflate(
					R.layout.tarif_list_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.textViewTarifName = (TextView) rowView
					.findViewById(R.id.textViewTitle);
			viewHolder.textViewTarifMinPrice = (TextView) rowView
					.findViewById(R.id.textViewMinPrice);
			viewHolder.textViewTarifMaxPrice = (TextView) rowView
					.findViewById(R.id.textViewMaxPrice);
			viewHolder.checkBoxMinPrice = (CheckBox) rowView
					.findViewById(R.id.checkBoxMinPrice);
			viewHolder.checkBoxMaxPrice = (CheckBox) rowView
					.findViewById(R.id.checkBoxMaxPrice);
			// The saved holder lets recycled rows skip all five lookups.
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
		viewHolder.textViewTarifName.setText(tarif.getName());
		// The float is printed by string concatenation, followed by a space and the currency.
		viewHolder.textViewTarifMinPrice.setText(tarif.getMin_price() + " "
				+ tarif.getCarrency());
		viewHolder.textViewTarifMaxPrice.setText(tarif.getMax_price() + " "
				+ tarif.getCarrency());
		viewHolder.checkBoxMaxPrice.setTag(viewHolder.new CheckBoxViewHolder(tarif.getMax_price(),tarif.getCarrency(),tarif.getId(),tarif.getName(),"MAXI"));
		// the minimum-price checkbox uses the negated id so both boxes of a row stay distinguishable
		viewHolder.checkBoxMinPrice.setTag(viewHolder.new CheckBoxViewHolder(tarif.getMin_price(),tarif.getCarrency(),-tarif.getId(),tarif.getName(),"MINI"));
		// Both boxes are set explicitly to true or false, so a recycled row loses the tick from
		// its earlier tarif.
		if (viewHolder.checkBoxMaxPrice.getTag()!=null && ((ViewHolder.CheckBoxViewHolder)viewHolder.checkBoxMaxPrice.getTag()).id == currentCheckedBoxId) {
			viewHolder.checkBoxMaxPrice.setChecked(true);
		} else {
			viewHolder.checkBoxMaxPrice.setChecked(false);
		}
		if (viewHolder.checkBoxMinPrice.getTag()!=null && ((ViewHolder.CheckBoxViewHolder)viewHolder.checkBoxMinPrice.getTag()).id == currentCheckedBoxId) {
			viewHolder.checkBoxMinPrice.setChecked(true);
		} else {
			viewHolder.checkBoxMinPrice.setChecked(false);
		}
		return rowView;
	}

	public class ViewHolder {
		private TextView textViewTarifName;
		private TextView textViewTarifMinPrice;
		private TextView textViewTarifMaxPrice;
		public CheckBox checkBoxMinPrice;
		public CheckBox checkBoxMaxPrice;

		/**
		 * Snapshot of one price option taken at bind time, whose id follows the sign rule of
		 * currentCheckedBoxId.
		 */
		public class CheckBoxViewHolder {
			private float price;
			private String currency;
			private int id;
			private String name;
			private String type;

			public CheckBoxViewHolder(float price, String currency, int id,
					String name,String type) {
				super();
				this.price = price;
				this.currency = currency;
				this.id = id;
				this.name = name;
				this.type=type;
			}

			public String getType(){
				return type;
			}
			public String getCurrency() {
				return currency;
			}

			public float getPrice() {
				return price;
			}

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

		}
	}

	/**
	 * Requests no redraw, so visible rows keep their old tick until rebound.
	 */
	public void setCurrentCheckedBox(int currentCheckedBoxId) {
		this.currentCheckedBoxId = currentCheckedBoxId;
	}
}
