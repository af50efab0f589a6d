/*
 * Shows the splash layout, enlarges the cursor window size by reflection, and after four seconds
 * opens the next screen. A numeric "book_id" extra opens Summary; failing that, a numeric
 * "article_id" extra opens OneArticle, both with "fromNotification" set. Anything else opens
 * First.
 */
package com.zenvomex.almaaref;

import android.app.Activity;
import android.content.Intent;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Handler;

import com.zenvomex.almaaref.libraries.OneArticle;

import java.lang.reflect.Field;

public class Splash extends Activity {
	private Handler mWaitHandler = new Handler();
	private boolean isFromNotificaiton = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		try {
			// The static field is looked up on the class and set with a null target; if the field
			// is absent or not accessible, the error is printed and the default size stays.
			Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
			field.setAccessible(true);
			field.set(null, 25 * 1024 * 1024); // the 25MB is the new size
		} catch (Exception e) {
			e.printStackTrace();
		}



		mWaitHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i=getIntent();

				Intent in = new Intent(getApplicationContext(), First.class);

				// "book_id" is checked first; whenever its key exists the article branch is
				// skipped, even if the book id is empty.
				if (i != null && i.getExtras() != null && i.getExtras().containsKey("book_id")
						) {
					String book_id = i.getExtras().getString("book_id");
					if (book_id!=null&&!book_id.isEmpty()){
						in = new Intent(getApplicationContext(), Summary.class);
						try {
							// A value such as "42" is passed on as the int 42; "abc" throws, the
							// flag stays false and First opens instead.
							in.putExtra("book_id", Integer.parseInt(book_id));
							in.putExtra("fromNotification", true);
							isFromNotificaiton=true;
						}catch (Exception e){
							isFromNotificaiton=false;
						}
					}

				}else if(i != null && i.getExtras() != null && i.getExtras().containsKey("article_id")
						) {
					String article_id = i.getExtras().getString("article_id");
					if (article_id!=null&&!article_id.isEmpty()){
						in = new Intent(getApplicationContext(), OneArticle.class);
						try {
							in.putExtra("article_id", Integer.parseInt(article_id));
							in.putExtra("fromNotification", true);
							isFromNotificaiton=true;
						}catch (Exception e){
							isFromNotificaiton=false;
						}
					}

				}

				if (!isFromNotificaiton){
					try {
						Intent intent = new Intent(getApplicationContext(), First.class);
						startActivity(intent);
						finish();
					}catch (Exception e){
						e.printStackTrace();
					}
				}else {
					try {
						startActivity(in);
						finish();
					}catch (Exception e){

					}
				}


			}
		}, 4000);


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A splash left before its four seconds opens nothing afterwards.
		mWaitHandler.removeCallbacksAndMessages(null);
	}

}
