package com.solmebex.findlocation.phonetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Rating prompt. Every path clears "showrate", so the prompt is never shown again from that flag.
 */
public class RateActivity extends Activity

{
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);
		
		// The flag is cleared as soon as the screen opens, before any choice, so leaving without
		// picking a button still counts as shown.
		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(this);
		Editor editor=prefs.edit();
		editor.putBoolean("showrate", false);
		editor.commit();
		
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Please rate the app");
		// Back and outside touches don't close the dialog. Only its three buttons do, and each one
		// finishes the activity.
		dialog.setCancelable(false);
		dialog.setMessage(getResources().getString(R.string.rate));
		dialog.setButton(getResources().getString(R.string.ratenow),new OnClickListener() {
		
		
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			String appPackageName = "com.solmebex.findlocation.phonetracker";
			// The market: URI hands the package id to whichever app store handles it.
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+appPackageName));
		    startActivity(goToMarket);
			
			SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
			Editor editor=prefs.edit();
			editor.putBoolean("showrate", false);
			editor.commit();
			dialog.dismiss();
			finish();
			
		}
	});
// setButton3 is the neutral button and setButton2 the negative one. Both open an email draft, each
// with its own subject.
dialog.setButton3(getResources().getString(R.string.emailfeedback),new OnClickListener() {

	
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
		Editor editor=prefs.edit();
		editor.putBoolean("showrate", false);
		editor.commit();
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});		  
		email.putExtra(Intent.EXTRA_SUBJECT, "Needs Improvement!");
		email.setType("text/plain");
		startActivity(email);
		dialog.dismiss();
		finish();

	}
});
dialog.setButton2(getResources().getString(R.string.nothanks),new OnClickListener() {

@Override
public void onClick(DialogInterface dialogInterface, int which) {
	SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
	Editor editor=prefs.edit();
	editor.putBoolean("showrate", false);
	editor.commit();
	Intent email = new Intent(Intent.ACTION_SEND);
	email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});		  
	email.putExtra(Intent.EXTRA_SUBJECT, "Very bad I don't like!");
	email.setType("text/plain");
	startActivity(email);
	dialog.dismiss();
	finish();
}
});
dialog.show();
		
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
	}
}
