package com.evsatia.utilities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.evsatia.classes.MyCallback;
import com.evsatia.classes.Order;
import com.evsatia.classes.TAGS;
import com.evsatia.easysnack.R;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the server whose address is the server_url setting. The dialog is shown while a
 * request runs; the callback gets the result on the UI thread, or null when the request fails.
 */
public class Requests {

	/**
	 * Calls back with the Menu parsed from the server's JSON.
	 */
	public void getMenu(ProgressDialog progressDialog, MyCallback callback) {
		new RequestTask(progressDialog, callback, "menu", null).execute();
	}

	/**
	 * Posts the order as JSON and calls back with the server's reply text.
	 */
	public void sendOrder(ProgressDialog progressDialog, MyCallback callback, Order order) {
		new RequestTask(progressDialog, callback, "order", new Gson().toJson(order)).execute();
	}

	private static class RequestTask extends AsyncTask<Void, Void, Object> {
		private ProgressDialog progressDialog;
		private MyCallback callback;
		private String url;
		private String body;

		RequestTask(ProgressDialog progressDialog, MyCallback callback, String path, String body) {
			this.progressDialog = progressDialog;
			this.callback = callback;
			this.url = progressDialog.getContext().getString(R.string.server_url) + path;
			this.body = body;
		}

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (body != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					text.write(buffer, 0, n);
				}
				in.close();
				String result = text.toString("UTF-8");
				return body == null ? new Parser().parseJson(new JSONObject(result)) : result;
			} catch (Exception e) {
				Log.e(TAGS.TAG_GET_REQUEST, "request to " + url + " failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			progressDialog.dismiss();
			callback.onCallback(result);
		}
	}
}
