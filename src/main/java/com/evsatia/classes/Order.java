/*
 * Mutable holder for the choices of one order: per-category lists of menu items, the user, the
 * menu, the chosen cafe by name and id, and a time string. Setters store the references they are
 * given and getters return them, so later changes a caller makes to a list show through here.
 */
package com.evsatia.classes;

import java.util.List;

import com.evsatia.classes.Menu.Meat;
import com.evsatia.classes.Menu.SauceType;
import com.evsatia.classes.Menu.Tarif;
import com.evsatia.classes.Menu.Trim;

public class Order {

	private List<Tarif> tarifs;
	private List<Meat> meats;
	private List<Trim> trims;
	private List<SauceType> sauces;
	private User user;
	private Menu menu;
	private String selectedCafe;
	/**
	 * Stays 0 until it is set, as the default for a long field.
	 */
	private long selectedCafeId;
	
	/**
	 * Kept as a free-form string; nothing here parses or checks it.
	 */
	private String selectedTime;


	public String getSelectedTime() {
		return selectedTime;
	}

	public void setSelectedTime(String selectedTime) {
		this.selectedTime = selectedTime;
	}

	public List<Trim> getTrims() {
		return trims;
	}

	public void setTrims(List<Trim> trims) {
		this.trims = trims;
	}

	public List<SauceType> getSauces() {
		return sauces;
	}

	public void setSauces(List<SauceType> sauces) {
		this.sauces = sauces;
	}

	public List<Meat> getMeats() {
		return meats;
	}

	public void setMeats(List<Meat> meats) {
		this.meats = meats;
	}

	public List<Tarif> getTarifs() {
		return tarifs;
	}

	public void setTarifs(List<Tarif> tarifs) {
		this.tarifs = tarifs;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public String getSelectedCafe() {
		return selectedCafe;
	}

	public void setSelectedCafe(String selectedCafe) {
		this.selectedCafe = selectedCafe;
	}

	public long getSelectedCafeId() {
		return selectedCafeId;
	}

	public void setSelectedCafeId(long selectedCafeId) {
		this.selectedCafeId = selectedCafeId;
	}

}
