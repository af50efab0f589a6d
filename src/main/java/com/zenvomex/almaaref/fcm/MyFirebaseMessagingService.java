/*
 * Turns each incoming Firebase Cloud Messaging data payload into a system notification.
 * onMessageReceived drops null or empty payloads and passes the data map to onHandleMessage. That
 * method picks a book or article target for the Splash launch intent and chooses sound or silent
 * defaults from with_sounds. It then uses a big-picture style when image_url loads, or a big-text
 * style otherwise, and posts the result under a random id. The isWithoutSound field carries the
 * sound choice from the defaults step to the Android O channel step within one call.
 */
package com.zenvomex.almaaref.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Splash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	public static final int PENDING_INTENT_REQUEST_CODE = 2;
	private static final String TAG = "MyFirebaseMsgService";
	/**
	 * Written on every path of the with_sounds block in onHandleMessage and read later in the same
	 * call to pick the channel; it lives on the instance, not as a per-call local.
	 */
	private boolean isWithoutSound = false;
	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage
	 *            Object representing the message received from Firebase Cloud
	 *            Messaging.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Any exception thrown while building or posting the notification is caught below and only
		// logged, so it does not leave the service callback.
		try{
			if (remoteMessage == null) {
				Log.e(TAG, "Message remoteMessage null");
				return;
			}
	        
			Log.d(TAG, "From: " + remoteMessage.getFrom());
	
	        // Check if message contains a data payload.
	        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
	            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
	            
				onHandleMessage(remoteMessage.getData());
	        } else {
	        	Log.e(TAG, "Message data payload Empty");
	        }
		}catch (Exception e){
			Log.e(TAG, "onMessageReceived error: " + e);
		}
    }
    
    /**
     * This function to get data with the onnotification controll the received data and fill the data inside the android notification.
     * 
     * @param data
     *            Object representing the message data.
     */
    public void onHandleMessage(Map<String, String> data) {
	
        String title = data.get("title");
        String message = data.get("body");

		// Three states: null means neither id key holds a non-empty value, true means book_id,
		// false means article_id. book_id wins when both are present, e.g. {book_id:"7",
		// article_id:"3"} puts only book_id=7 on the intent.
		Boolean isBook = null;
		String value = "";
		if ( data.containsKey("book_id") && (data.get("book_id") != null) && !data.get("book_id").isEmpty() ) {
			isBook = true;
			value = data.get("book_id");
		} else if ( data.containsKey("article_id") && (data.get("article_id") != null) && !data.get("article_id").isEmpty() ) {
			isBook = false;
			value = data.get("article_id");
		}

        Intent intent = new Intent(this, Splash.class);
		if ( isBook != null ){
			if ( isBook ){
				 intent.putExtra("book_id", value);
			} else {
				intent.putExtra("article_id", value);
			}
		}
        // A distinct action per notification makes each intent differ in its filter, so
        // FLAG_ONE_SHOT pending intents that all share request code 2 do not match an earlier
        // notification and reuse its extras.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, PENDING_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT);

        String notificationChannelId = getString(R.string.default_notification_channel_id);
        String notificationSecondaryChannelId = getString(R.string.secondary_notification_channel_id);
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // This sound is only the starting value; the with_sounds block below may replace it with
        // null.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId)
				.setSmallIcon(getNotificationIcon())
				.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		// Only the value "0" (case-insensitive) silences the notification, keeping lights and
		// vibration; a missing, null, empty or any other value keeps default sound, vibration and
		// lights.
		if(  data.containsKey("with_sounds") ){
			if(( data.get("with_sounds") != null )  && !data.get("with_sounds").isEmpty() ) {
				if( data.get("with_sounds").equalsIgnoreCase("0") ) {
					notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS|NotificationCompat.DEFAULT_VIBRATE);
					notificationBuilder.setSound(null);
					isWithoutSound = true;
				}else{
					notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_VIBRATE|NotificationCompat.DEFAULT_LIGHTS);
					isWithoutSound = false;
				}
			}else{
				notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_VIBRATE|NotificationCompat.DEFAULT_LIGHTS);
				isWithoutSound = false;
			}
		}else{
			notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_VIBRATE|NotificationCompat.DEFAULT_LIGHTS);
			isWithoutSound = false;
		}


        // Ticker, title and plain text use the raw strings; only the expanded styles below pass
        // the message through decoedeFromUtf8.
        notificationBuilder.setTicker(message);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(message);
		// The image is downloaded inline, so this call blocks until the fetch ends; if it yields
		// no bitmap, setBigPictureStyle falls back to the big-text style.
		if ( data.containsKey("image_url") && (data.get("image_url") != null) && !data.get("image_url").isEmpty() ){
			setBigPictureStyle(notificationBuilder, message, data.get("image_url"));
	    } else {
	    	setBigTextStyle(notificationBuilder, message);
	    }

        // From Android O a notification must belong to a channel: silent ones go to the secondary
        // channel at low importance, the rest to the default channel at default importance. The
        // message title is used as the channel's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        	if ( isWithoutSound ){
				NotificationChannel channel = new NotificationChannel(notificationSecondaryChannelId,
						title,
						NotificationManager.IMPORTANCE_LOW);
				notificationManager.createNotificationChannel(channel);
				notificationBuilder.setChannelId(notificationSecondaryChannelId);
			} else {
				NotificationChannel channel = new NotificationChannel(notificationChannelId,
						title,
						NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(channel);
				notificationBuilder.setChannelId(notificationChannelId);
			}
        }
        
        Log.d("Notification", "" + message);
        // A random id from 0 to 199999 lets several notifications stay visible instead of
        // replacing one another, though two may draw the same id.
        notificationManager.notify(getRandomNotificationId(), notificationBuilder.build());        
    }

	/**
	 * Both API branches return the same drawable, so the version check has no effect on the
	 * result.
	 */
	public int getNotificationIcon() {
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
			return R.drawable.launcher;
		}
		return R.drawable.launcher;
	}
    

    
    /**
     * Get random notificationId to show notification more than one time.
     * 
     */
    private int getRandomNotificationId(){
    	return new Random().nextInt(200000);
    }
    
	/**
	 * Download the image from URL.
	 * 
	 * @param strUrl
	 *            URL to get the image.
	 */
	private Bitmap getBitmapFromUrl(String strUrl) {
		// Any failure, such as a malformed URL, an HTTP error status or an I/O error, yields null,
		// which setBigPictureStyle treats as no image; decodeStream also returns null for bytes it
		// cannot decode.
		try {
			URL url = new URL(strUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return bitmap;
	    } catch (Exception e) {
	    	return null;  
	    }
	}
	
	/**
	 * Set add big text to notification warper. 
	 * 
	 * @param notificationBuilder
	 *            Object representing the NotificationCompat - Builder.
	 * @param message
	 *            Object representing the message text.

	 */	
	private void setBigTextStyle(NotificationCompat.Builder notificationBuilder, String message) {
		NotificationCompat.BigTextStyle bigTextWarperStyle = new NotificationCompat.BigTextStyle();
		bigTextWarperStyle.bigText(decoedeFromUtf8(message));
		notificationBuilder.setStyle(bigTextWarperStyle);
	}

	/**
	 * Set add big picture to notification warper. 
	 * 
	 * @param notificationBuilder
	 *            Object representing the NotificationCompat - Builder.
	 * @param message
	 *            Object representing the message text.
	 * @param imageUrl
	 *            Object representing the image url.	 
	 */	
	private void setBigPictureStyle(NotificationCompat.Builder notificationBuilder, String message, String imageUrl) {
		Bitmap bitmap = getBitmapFromUrl(imageUrl);
		if( bitmap != null ){
			NotificationCompat.BigPictureStyle bigPictureWarperStyle = new NotificationCompat.BigPictureStyle();
			bigPictureWarperStyle.bigPicture(bitmap);
			bigPictureWarperStyle.setSummaryText(decoedeFromUtf8(message));
			notificationBuilder.setStyle(bigPictureWarperStyle);
		} else {
			setBigTextStyle( notificationBuilder, message);
		}
	}	
	
    /**
     * Literal '+' signs are escaped first because URLDecoder would turn them into spaces, e.g.
     * "a+b%20c" becomes "a%2Bb%20c" and decodes to "a+b c". An invalid escape falls back to the
     * input unchanged, and a null txt returns null.
     */
    public static String decoedeFromUtf8(String txt){
    	try{
			return URLDecoder.decode(txt.replace("+", "%2B"), "UTF-8");
		} catch( Exception ex ) {
    		return txt;
		}
	}	
}
