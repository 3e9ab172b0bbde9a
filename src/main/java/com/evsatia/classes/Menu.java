package com.evsatia.classes;

import java.io.Serializable;
import java.util.List;

/**
 * The menu that the server sends, as Parser builds it. Tarif, Meat, Trim and SauceType compare
 * equal by id, since the wizard's controllers build a new one on every check event and find it
 * again with contains and remove.
 */
public class Menu implements Serializable {

	private List<Tarif> tarifs;
	private List<Meat> meat;
	private List<Trim> trims;
	private List<Sauce> sauces;
	private List<Cafe> cafes;

	public List<Tarif> getTarifs() {
		return tarifs;
	}

	public void setTarifs(List<Tarif> tarifs) {
		this.tarifs = tarifs;
	}

	public List<Meat> getMeat() {
		return meat;
	}

	public void setMeat(List<Meat> meat) {
		this.meat = meat;
	}

	public List<Trim> getTrims() {
		return trims;
	}

	public void setTrims(List<Trim> trims) {
		this.trims = trims;
	}

	public List<Sauce> getSauces() {
		return sauces;
	}

	public void setSauces(List<Sauce> sauces) {
		this.sauces = sauces;
	}

	public List<Cafe> getCafes() {
		return cafes;
	}

	public void setCafes(List<Cafe> cafes) {
		this.cafes = cafes;
	}

	/**
	 * What the menu's items share: an id and a name. Items of one kind are equal when their ids
	 * are.
	 */
	public static class Item implements Serializable {
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public boolean equals(Object o) {
			return o != null && o.getClass() == getClass() && ((Item) o).id == id;
		}

		@Override
		public int hashCode() {
			return id;
		}
	}

	public static class Tarif extends Item {
		private float min_price;
		private float max_price;
		private String carrency;
		private int number_of_meat;
		/**
		 * The chosen price and its type ("MINI" or "MAXI"), set when a price box is checked.
		 */
		private float price;
		private String type;

		public float getMin_price() {
			return min_price;
		}

		public float getMax_price() {
			return max_price;
		}

		public String getCarrency() {
			return carrency;
		}

		public void setCarrency(String carrency) {
			this.carrency = carrency;
		}

		public int getNumber_of_meat() {
			return number_of_meat;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public static class Trim extends Item {
		private String desc;

		public String getDesc() {
			return desc;
		}
	}

	public static class Meat extends Item {
		private String desc;
		private String imgUrl;

		public String getDesc() {
			return desc;
		}

		public String getImgUrl() {
			return imgUrl;
		}
	}

	/**
	 * One group of sauces, with its name and its sauces.
	 */
	public static class Sauce implements Serializable {
		private String name;
		private List<Sauces> sauces;

		public String getName() {
			return name;
		}

		public List<Sauces> getSauces() {
			return sauces;
		}

		public static class Sauces extends Item {
			private String desc;

			public String getDesc() {
				return desc;
			}
		}
	}

	/**
	 * A sauce chosen for the order.
	 */
	public static class SauceType extends Item {
	}

	public static class Cafe extends Item {
	}
}
