/*
 * Shows an order summary as a fixed list of eight rows. Rows 0 to 6 pair a label from the
 * contents_order array with the order's tarif, meat, trim, sauce, time, user and cafe, and row 7
 * shows the price. getView takes each row's data from getItem, which returns a String array for
 * rows 0 to 6 and a price String or null for row 7. Fetching row 0 stores the tarif name and the
 * menu's tarif list in fields that the price row reads, so the price depends on row 0 having been
 * fetched first. setNewOrder swaps the order and asks the list to redraw.
 */
package com.evsatia.classes.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsatia.classes.Menu;
import com.evsatia.classes.Order;
import com.evsatia.easysnack.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private Activity context;
	private Order order;
	/**
	 * Name of the order's last tarif, or noItem. Written by getItem for rows 0 and 7, and read by
	 * the price row.
	 */
	private String tarif;
	private String total;
	private String noItem="";
	private String[] contents;
	/**
	 * Menu tarifs that the price row searches; set only when row 0 is fetched.
	 */
	private List<Menu.Tarif> tarifs;

	public OrderListAdapter(Activity context, Order order) {
		this.context = context;
		this.order = order;
		noItem = context.getResources().getString(R.string.not_selected);
		contents=context.getResources().getStringArray(R.array.contents_order);
	}

	@Override
	public int getCount() {
		// Seven detail rows plus the price row, whatever the order holds.
		return 8;
	}
	/**
	 * Row 7, the price footer or the empty View in its place, is a type of its own, so the list
	 * never hands it to rows 0 to 6 to reuse.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 7 ? 1 : 0;
	}

	public void setNewOrder(Order newOrder) {
		order=newOrder;
		notifyDataSetChanged();
	}
	@Override
	public Object getItem(int position) {
		String[] list = null;
		int i = 0;
		switch (position) {
		case 0:// tarif
			// With no tarif list, list stays null, and tarif and tarifs keep whatever an earlier
			// call left in them.
			if (order.getTarifs() != null) {
				list = new String[order.getTarifs().size()];
				for (Menu.Tarif tarif : order.getTarifs()) {
					list[i++] = tarif.getName();
					// Overwritten on each pass, so after the loop it holds the last tarif's name.
					this.tarif=tarif.getName();
				}
				this.tarifs=order.getMenu().getTarifs();
				// When that name is null, both the field and the last entry shown become noItem,
				// so the row and the price logic see the placeholder instead of null.
				if(this.tarif==null && list.length>0){
					this.tarif=noItem;
					list[list.length-1]=noItem;
				}
			}
			break;
		case 1:// meat
			if (order.getMeats() != null) {
				list = new String[order.getMeats().size()];
				for (Menu.Meat meat : order.getMeats()) {
					list[i++] = meat.getName();
				}
			}
			break;
		case 2:// trim
			if (order.getTrims() != null) {
				list = new String[order.getTrims().size()];
				for (Menu.Trim trim : order.getTrims()) {
					list[i++] = trim.getName();
				}
			}
			break;
		case 3:// sauce
			if (order.getSauces() != null) {
				list = new String[order.getSauces().size()];
				for (Menu.SauceType sauce : order.getSauces()) {
					list[i++] = sauce.getName();
				}
			}
			break;
		case 4:// date
			if (order.getSelectedTime() != null) {
				list = new String[] { order.getSelectedTime() };
			}
			break;
		case 5:// user
			if (order.getUser() != null) {
				list = new String[] { order.getUser().toString() };
			}
			break;
		case 6:// cafe
			if (order.getSelectedCafe() != null) {
				list = new String[] { order.getSelectedCafe() }; 
			}
			break;
		default:// price
			// The price needs at least one tarif, at least one meat and a real tarif name.
			// Otherwise the result is null and getView draws an empty View.
			if(order.getTarifs()!=null && order.getTarifs().size()>0){
				if(order.getMeats()!=null && order.getMeats().size()>0){
					if(this.tarif!=null && !this.tarif.equals(noItem)){
						Float sum=0f;
						// The meat count picks the tarif row, and a first meat with id 1 counts as
						// zero meats. Example: two meats with ids 3 and 5 give s = 2.
						int s=order.getMeats().size();
						if(order.getMeats().get(0).getId()==1)
							s=0;
						// The last tarif whose meat count equals s wins: the name MINI takes its
						// minimum price and any other name takes its maximum. If none matches, sum
						// stays 0.
						for (Menu.Tarif t : tarifs) {
							if(t.getNumber_of_meat()==s){
								if(this.tarif.equalsIgnoreCase("MINI")){
									sum=t.getMin_price();
								}
								else
									sum=t.getMax_price();
							}
						}
						// Concatenating the Float gives text such as 4.5, followed by a space and
						// the currency of the menu's first tarif.
						return sum+" "+order.getMenu().getTarifs().get(0).getCarrency();
					}
					else{
						// Setting noItem keeps later price calls returning null until row 0 again
						// yields a named tarif.
						this.tarif=noItem;
						return null;
					}
				}
				else
					return null;
			}
			else
				return null;
		}
		return list;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		StringBuilder textItems = new StringBuilder();
		ViewHolder viewHolder;
		String[] list = null;
		// Row 7 inflates a new view on every call and ignores convertView. A null price gives a
		// bare View with no content.
		if (position == 7) {
			String price = (String) getItem(7);
			if (price != null) {
				rowView = context.getLayoutInflater().inflate(
						R.layout.order_list_footer_layout, null);
				((TextView) rowView.findViewById(R.id.textViewPrice))
						.setText(price);
			}
			else{
				rowView=new View(context);
			}
		} else {
			list = (String[]) getItem(position);

			if (rowView == null) {
				rowView = context.getLayoutInflater().inflate(
						R.layout.order_list_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.textViewOrderName = (TextView) rowView
						.findViewById(R.id.textViewTitle);
				viewHolder.textViewOrderItems = (TextView) rowView
						.findViewById(R.id.textViewItems);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}

			// contents needs at least seven entries, one label for each detail row.
			switch (position) {
			case 0:
				viewHolder.textViewOrderName.setText(contents[0] + ":");
				break;
			case 1:
				viewHolder.textViewOrderName.setText(contents[1] + ":");
				break;
			case 2:
				viewHolder.textViewOrderName.setText(contents[2] + ":");
				break;
			case 3:
				viewHolder.textViewOrderName.setText(contents[3] + ":");
				break;
			case 4:
				viewHolder.textViewOrderName.setText(contents[4] + ":");
				break;
			case 5:
				viewHolder.textViewOrderName.setText(contents[5] + ":");
				break;
			case 6:
				viewHolder.textViewOrderName.setText(contents[6] + ":");
				break;
			}

			// Each item goes on its own line, and trim drops the trailing newline. A null or empty
			// array shows noItem instead.
			if (list != null && list.length > 0) {
				for (String item : list) {
					textItems.append(item + "\n");
				}
			} else {
				textItems.append(noItem);
			}
			viewHolder.textViewOrderItems.setText(textItems.toString().trim());
		}
		return rowView;
	}

	public class ViewHolder {
		private TextView textViewOrderName;
		private TextView textViewOrderItems;

	}
}
