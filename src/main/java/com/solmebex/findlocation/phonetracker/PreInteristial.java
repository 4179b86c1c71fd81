package com.solmebex.findlocation.phonetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen shown before InteristialSample. It asks for one network location fix, turns it into
 * street, area, city and country labels, and keeps the continue button disabled for 4 seconds.
 */
public class PreInteristial extends Activity 
{
	private static final String AD_UNIT_ID="";

    private TextView loadingView;
    /**
     * These fields are package-visible because GeocodeTask also writes them. Each one holds the
     * last value shown on screen.
     */
    String Street="";
    String Area;
    String City;
    String Country="";
    boolean gps_enabled,network_enabled;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preinteristialsample);
		
		com.appalytic.android.Appalytic.getInstance().syncSubcribedMessageTopics(false);
		
		final Thread.UncaughtExceptionHandler earlierHandler = Thread.getDefaultUncaughtExceptionHandler();
		 Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
           @Override
           public void uncaughtException(Thread thread, Throwable e) {
        	// Passed on, so the app crashes and restarts instead of freezing with a dead thread.
        	if(earlierHandler!=null) earlierHandler.uncaughtException(thread, e);
           }
       });
		// Alpha 60 out of 255 dims the background. onResume applies it again.
		LinearLayout outerlayout=findViewById(R.id.largelayout);
		
		
		outerlayout.getBackground().setAlpha(60);
		
		final Button button = findViewById(R.id.button);
		
		
		try
		{
			
			   // Any failure here, such as a missing permission, is ignored, and the screen
			   // carries on.
			   WifiManager wifiManager =(WifiManager)this.getSystemService(Context.WIFI_SERVICE);  
		        if(!wifiManager.isWifiEnabled()){  
		        	wifiManager.setWifiEnabled(true);
		        }
		}
		catch(Exception ex)
		{
			
		}
	
	        final LocationManager manager = (LocationManager) this.getSystemService( Context.LOCATION_SERVICE );
	        
	        // Each provider is checked in its own try block. If one check throws, only that flag
	        // stays false and the other check still runs.
	        boolean gpsEnabled=false;
	        try{
	        	gpsEnabled=manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	        }
	        catch(Exception ex){}
	       
	        boolean networkEnabled=false;
	        try{
	        	networkEnabled=manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	        }
	        catch(Exception ex){}
	 
	        // With no provider enabled, a dialog offers the system location settings. The
	        // no-provider screen state further down is set up as well.
	        if(gpsEnabled==false && networkEnabled==false){
	            
	      
	        	
	        	
	            final AlertDialog.Builder build = new AlertDialog.Builder(this);
	            build.setTitle("Location Settings");
	            build.setMessage(getResources().getString(R.string.locationset));
	            
	            build.setPositiveButton(getResources().getString(R.string.positivetitle), new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialogInterface, int i) {
	                    dialogInterface.dismiss();
	                    try{
	                	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	                    // This listener is not tied to an activity context, so the new task flag
	                    // is set.
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    startActivity(intent);
	                    
	                    }
	                    catch(Exception ex){

	                    }
	                }
	            });
	            build.setNegativeButton(getResources().getString(R.string.negativetitle), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialogInterface, int i) {
                         dialogInterface.dismiss();
                         
                     }
                 });
	            build.create().show();
	            
	            
	            
	        }
	        // Only the network provider is asked for a fix. With GPS alone enabled, the labels
	        // keep their layout text. A null looper delivers the callback on this thread's looper,
	        // so the views can be touched directly.
	        if(networkEnabled==true){
		 	
	        	manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,new LocationListener() {
						
						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {
							
						}
						
						@Override
						public void onProviderEnabled(String provider) {
							
						}
						
						@Override
						public void onProviderDisabled(String provider) {
							
						}
						
						@Override
						public void onLocationChanged(Location location) {
						
							try{
								if(location!=null){
									List<Address> results = null;
									try{
									Geocoder g = new Geocoder(PreInteristial.this, Locale.getDefault());
									results = g.getFromLocation(location.getLatitude(), 
												 					  location.getLongitude(), 5);
									}
									catch(Exception ex){
										Log.i("osad", "Error "+ex.getMessage());
									}
									// With no device address, the web geocoder tries the same fix;
									// GeocodeTask ends in onError if that fails too.
									if(results==null || results.isEmpty()){
										new GeocodeTask(PreInteristial.this).execute(String.format(Utilities.geocodingUrl,
												location.getLatitude(), location.getLongitude()));
										return;
									}
									if(results!=null){
									// Street order: the first result's line 0, then the second
									// result's line 0 if there are at least two results, then the
									// first result's thoroughfare, else "". If a branch matches
									// but its inner test fails, Street keeps its previous value.
									if(results.get(0).getAddressLine(0)!=null && results.get(0)!=null && !results.get(0).getAddressLine(0).equals("")){
										Street=results.get(0).getAddressLine(0);
									}
									else if(results.size()>=2){
										if(results.get(1).getAddressLine(0)!=null && results.get(1)!=null && !results.get(1).getAddressLine(0).equals("")){
											Street=results.get(1).getAddressLine(0);
										}
									}
									else if(results.get(0).getThoroughfare()!=null && results.get(0)!=null && !results.get(0).getThoroughfare().equals("")){
										Street=results.get(0).getThoroughfare();
									}
									else{
										Street="";
									}
									}
									else{

										Street="";
									}
									
									if(results!=null){
										// Area order: the first result's line 1, then its
										// locality, else "".
										if(results.get(0).getAddressLine(1)!=null && !results.get(0).getAddressLine(1).equals("")){
											Area=results.get(0).getAddressLine(1);
										}
										else if(results.get(0).getLocality()!=null && !results.get(0).getLocality().equals("")){
											Area=results.get(0).getLocality();
										}
										else{
											Area="";
										}
											}
								else{
												Area="";
											}
								
								// If Street and Area overlap, take the first result whose lines 0
								// and 1 don't contain each other. For example, "Main St" inside
								// "Main St, Springfield" overlaps. An empty Area always counts as
								// overlapping, because every string contains "".
								if((Street.equals(Area)|| Street.contains(Area) || Area.contains(Street)) && results!=null ){
									for(int i=0;i<results.size();i++){
										if(results.get(i).getAddressLine(0)!=null && results.get(i).getAddressLine(1)!=null 
												&& !results.get(i).getAddressLine(0).contains( results.get(i).getAddressLine(1)) && !results.get(i).getAddressLine(1).contains( results.get(i).getAddressLine(0))){
											
											Street=results.get(i).getAddressLine(0);
											Area=results.get(i).getAddressLine(1);
											break;
											}
									}
								}
								
								  
									if(results!=null){
										if(results.get(0).getAddressLine(2)!=null && !results.get(0).getAddressLine(2).equals("")){
											City=results.get(0).getAddressLine(2);
										}
										else{
											City="";
											}
										}

									else{
										City="";
									}
									
									if(results!=null){
										if(results.get(0).getCountryName()!=null && !results.get(0).getCountryName().equals("")){
											Country=results.get(0).getCountryName();
											}
										else{
											Country="";
										}
										}

									else{
										Country="";
									}
									
									// Replace fields that duplicate each other with more specific address parts
									String oldCity=City;
									// oldCity keeps City from before this rewrite, so the Area
									// check below compares against the address line and not the
									// locality.
									if(City.equals(Country) && results.get(0).getLocality()!=null){
										City=results.get(0).getLocality();
									}
									// Street is replaced by the thoroughfare when Area repeats it.
									if((Street.equals(Area) || Area.contains(Street)) && results.get(0).getThoroughfare()!=null){
										Street=results.get(0).getThoroughfare();
									}
									if(Area.equals(oldCity) && results.get(0).getSubAdminArea()!=null){
										Area=results.get(0).getSubAdminArea();
									}
									
									// A bare country name in the city slot is replaced by the
									// admin area.
									if((City.equals("USA") || City.equals("United States")) && results.get(0).getAdminArea()!=null){
										City=results.get(0).getAdminArea();
									}
								
									
								TextView Streetview	=findViewById(R.id.street);
								TextView Areaview=findViewById(R.id.area);
								TextView Cityview=findViewById(R.id.city);
								TextView Countryview=findViewById(R.id.country);

								Streetview.setText("Street: "+Street);	
								Areaview.setText("Area: "+Area);
								Cityview.setText("City: "+City);
								Countryview.setText("Country: "+Country);
									
								}
								
							}
							catch(Exception ex){
            	  
								// Any failure after the device geocoder gave an address
								// switches to the try-again state.
								onError();
								Log.i("osad", "Error "+ex.getMessage());							
							}
						       
						}
					},null);
	        }
			
	        
	        
	      
	        
	
		
		 // This is the same fallback UI as onError. Try again opens InteristialSample, just like
		 // the main button.
		 if(networkEnabled==false && gpsEnabled==false){
			 
			 
			 this.findViewById(R.id.outerlog).setVisibility(View.GONE);
			 findViewById(R.id.loading).setVisibility(	View.VISIBLE);
			 final Button tryagain =this.findViewById(R.id.tryagain);	
			 tryagain.setVisibility(View.VISIBLE);
			 
			 tryagain.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent callmap = new Intent(PreInteristial.this,InteristialSample.class);
				    startActivity(callmap);
				    finish();
					
				}
			});
		 }

		 
		 
	        loadingView=findViewById(R.id.loading);
	        loadingView.setText(getResources().getString(R.string.preinter));
	        button.setText("Please wait...");
	        button.setEnabled(false);
	        button.getBackground().setColorFilter(Color.LTGRAY,PorterDuff.Mode.MULTIPLY);
	       
	        // The TimerTask runs on the timer's own thread, so the button is re-enabled through
	        // runOnUiThread after 4000 ms.
	        Timer timer=new Timer();
	        timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					
	
					runOnUiThread(new Runnable() {
					    public void run() {
					    	button.setEnabled(true);
					    	button.setText(getResources().getString(R.string.generat));
					    	button.getBackground().setColorFilter(null);
					    }
					});
					timer.cancel();
				}
			},4000);
	
		
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   
				    Intent callmap = new Intent(PreInteristial.this,InteristialSample.class);
				    startActivity(callmap);
				    finish();
				
			}
		});
		
		
		  TextView textView = findViewById(R.id.privacy);
		  // The movement method is what makes the anchor in the HTML clickable.
		  textView.setMovementMethod(LinkMovementMethod.getInstance());
	        final String styledText = "<a href='https://studio-privacy.example/'>" + "Privacy Policy" + "</a>";
	        textView.setText(Html.fromHtml(styledText));


		
		}
	

	@Override
	public void onResume(){
		super.onResume();
		 LinearLayout outerlayout=findViewById(R.id.largelayout);
		 outerlayout.getBackground().setAlpha(60);
		
	}
	@Override
	 public void onDestroy() {
        super.onDestroy();
    
    }
	
	@Override
	public void onPause() {
	    super.onPause();
	   
	}
/**
 * Hides the address block and shows the loading text and the try-again button. GeocodeTask calls
 * this from the main thread.
 */
public void onError(){
	
	
	 this.findViewById(R.id.outerlog).setVisibility(View.GONE);
	 findViewById(R.id.loading).setVisibility(	View.VISIBLE);
	 final Button tryagain =this.findViewById(R.id.tryagain);	
	 tryagain.setVisibility(View.VISIBLE);
	 
	 tryagain.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent callmap = new Intent(PreInteristial.this,InteristialSample.class);
		    startActivity(callmap);
		    finish();
			
		}
	});
	
}



/**
 * Blocking GET with 15 s connect and read timeouts. On 200 it returns the body with its lines
 * joined and no separators. Any other code or exception returns "". status stays -3 in the log if
 * no response code was read. Call this off the main thread, as GeocodeTask does.
 */
public String getLatLongByURL(String requestURL) {

    URL url;
    String response = "";
    int status=-3;
    try {
        url = new URL(requestURL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(15000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setDoOutput(false);
        int responseCode=conn.getResponseCode();
        status=responseCode;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String line;
            BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((line=br.readLine()) != null) {
                response+=line;
            }
            br.close();
            Log.i("osad","server response"+response);
        }
        else {
            response="";
            Log.i("osad", "error from geocoding server not ok http"+responseCode);

        }
        conn.disconnect();
    } catch (Exception e) {
    	Log.i("osad", "error from geocoding server"+e.getMessage()+status);
        e.printStackTrace();
    }
    return response;
}
@Override
public void onBackPressed() {
	super.onBackPressed();
	
	
}
}
