package com.evsatia.classes;

/**
 * The customer, stored by AppStatus as JSON. Fields left empty on the profile screen stay null.
 */
public class User {

	private String name;
	private String surname;
	private String email;
	private String address;
	private String phone;
	private String imei;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Name and surname on the first line, then address, phone and email, each on its own line;
	 * unset values are left out.
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (String value : new String[] { name, surname }) {
			if (value != null) {
				text.append(text.length() > 0 ? " " : "").append(value);
			}
		}
		for (String value : new String[] { address, phone, email }) {
			if (value != null) {
				text.append(text.length() > 0 ? "\n" : "").append(value);
			}
		}
		return text.toString();
	}
}
