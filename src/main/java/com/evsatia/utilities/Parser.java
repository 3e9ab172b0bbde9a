package com.evsatia.utilities;

import android.util.Log;

import com.google.gson.Gson;
import com.evsatia.classes.Menu;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
	
	/**
	 * Méthode pour transformer le récupérer des paràmetres sous un format JSON en objet MENU.
	 * @throws JSONException
	 */
	public Menu parseJson(JSONObject json) throws JSONException {
		
		Gson gson = new Gson();
		/*----------------------------------------------------------
		 * Récupérer les types des prix disponibles :
		 *---------------------------------------------------------*/
		JSONArray JArrayTarifs = json.getJSONArray("tarifs");
		/*----------------------------------------------------------
		 * Récupérer les types des viandes disponibles :
		 *---------------------------------------------------------*/
		JSONArray JArrayMeats = json.getJSONArray("meats");
		/*----------------------------------------------------------
		 * Récupérer les types des garnetures disponibles :
		 *---------------------------------------------------------*/
		JSONArray JArrayTrims = json.getJSONArray("trims");
		/*----------------------------------------------------------
		 * Récupérer les types des sauces disponibles :
		 *---------------------------------------------------------*/
		JSONArray JArraySauces = json.getJSONArray("sauces");
		/*----------------------------------------------------------
		 * Récupérer les sites où on peut manger :
		 *---------------------------------------------------------*/
		JSONArray JArrayCafes = json.getJSONArray("cafes");
				
		// Each array is turned back into text so Gson can map it onto the typed element classes.
		Menu.Tarif[] tarifs= gson.fromJson(JArrayTarifs.toString(), Menu.Tarif[].class);
		Menu.Meat[] meats= gson.fromJson(JArrayMeats.toString(), Menu.Meat[].class);
		Menu.Trim[] trims= gson.fromJson(JArrayTrims.toString(), Menu.Trim[].class);
		Menu.Sauce[] sauces= gson.fromJson(JArraySauces.toString(), Menu.Sauce[].class);
		Menu.Cafe[] cafes= gson.fromJson(JArrayCafes.toString(), Menu.Cafe[].class);
		
		// création de l'objet MENU
		Menu menu = new Menu();
		// Arrays.asList lists are fixed-size and backed by the arrays, so adding or removing items
		// throws UnsupportedOperationException.
		menu.setTarifs(Arrays.asList(tarifs));
		menu.setMeat(Arrays.asList(meats));
		menu.setTrims(Arrays.asList(trims));
		menu.setSauces(Arrays.asList(sauces));
		menu.setCafes(Arrays.asList(cafes));
		
		// Logs the whole menu as JSON at debug level on every parse.
		Log.d("budur", gson.toJson(menu));
		
		return menu;

	}

}
