/*
 * Edits the stored user profile. The fields are filled from AppStatus, and saving writes a fresh
 * User built only from the non-empty fields. What happens after saving depends on the request-code
 * extra: without it the order wizard opens, and with it RESULT_OK goes back to the caller. Cancel
 * returns RESULT_CANCELED.
 */
package com.evsatia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.evsatia.classes.MyStaticVaribles;
import com.evsatia.classes.User;
import com.evsatia.easysnack.R;
import com.evsatia.utilities.AppStatus;

public class UserSettingsActivity extends ActionBarActivity {

	private Button buttonCancel;
	private Button buttonSave;
	private EditText editTextEmail;
	private EditText editTextHomeAddress;
	private EditText editTextPhone;
	private EditText editTextName;
	private EditText editTextSurname;
	private User user;
	private AppStatus appStatus;
	/**
	 * -1 marks a start without the request-code extra; onCreate replaces it when the extra is
	 * present.
	 */
	private int requestCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_settings);
		appStatus = new AppStatus(this);
		// user must be loaded before initViews, which fills the fields from it.
		this.user = appStatus.getUserInfo();
		initViews();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			requestCode = b.getInt(MyStaticVaribles.KEY_REQUEST_CODE, -1);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		editTextEmail = (EditText) findViewById(R.id.txtEmail);
		editTextHomeAddress = (EditText) findViewById(R.id.txtHomeAddress);
		editTextPhone = (EditText) findViewById(R.id.txtHomePhone);
		editTextName = (EditText) findViewById(R.id.txtName);
		editTextSurname = (EditText) findViewById(R.id.txtSurname);
		buttonSave = (Button) findViewById(R.id.buttonSave);
		// The fields stay empty when no user is stored.
		if (appStatus != null && appStatus.getUserInfo() != null) {
			editTextEmail.setText(user.getEmail());
			editTextName.setText(user.getName());
			editTextHomeAddress.setText(user.getAddress());
			editTextPhone.setText(user.getPhone());
			editTextSurname.setText(user.getSurname());
		}

		buttonCancel = (Button) findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();

			}
		});

		buttonSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new User replaces the loaded one, so a field emptied by the user leaves that
				// property unset rather than keeping the old value.
				user = new User();

				if (editTextEmail != null && editTextEmail.getText().length() > 0) {
					user.setEmail(editTextEmail.getText().toString());
				}
				if (editTextHomeAddress != null && editTextHomeAddress.getText().length() > 0) {
					user.setAddress(editTextHomeAddress.getText().toString());
				}
				if (editTextPhone != null && editTextPhone.getText().length() > 0) {
					user.setPhone(editTextPhone.getText().toString());
				}
				if (editTextName != null && editTextName.getText().length() > 0) {
					user.setName(editTextName.getText().toString());
				}
				if (editTextSurname != null && editTextSurname.getText().length() > 0) {
					user.setSurname(editTextSurname.getText().toString());
				}
				new AppStatus(UserSettingsActivity.this).setUserInfo(user);
				// When started directly, it continues into the wizard and drops this screen from
				// the back stack. When started for a result, it reports success and returns.
				if (requestCode == -1) {
					startActivity(new Intent(UserSettingsActivity.this, SampleTitlesStyledLayout.class));
					finish();
				} else {
					setResult(RESULT_OK); 
					finish();
				}

			}
		});

	}
}
