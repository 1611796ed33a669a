/*
 * Builds a screen of twelve picture buttons, each of which opens a store page for one app. When a
 * button is clicked, its listener picks one address from a fixed set according to the market
 * constant held in mMarket, then opens that page. The address is handed to MyWebViewActivity
 * through its static field mSite, and that activity is started right after. So the one piece of
 * shared state is that static field, and each click must assign it before the start call. mMarket
 * is private and assigned only where it is declared, so every listener here picks from the same
 * market column.
 */
package com.zenbetra.heart_rate_monitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import jha.heartrate.R;

/**
 * Fragment whose whole job is done in onCreateView; it keeps no per-view state besides the market
 * choice.
 */
public class MoreFragment extends Fragment 
{
	/**
	 * Chooses which address each button opens; because nothing in this class reassigns it,
	 * changing the market means changing this initializer. With the current value, every
	 * listener's chain fails its first four tests and takes its fifth branch.
	 */
	private APP_MARKET mMarket = APP_MARKET.android_91;
	/**
	 * Six markets, but each listener's if-chain names only five of them explicitly; the remaining
	 * constant is reached through the final else.
	 */
	private enum APP_MARKET
	{
		mobile_one,
		qihu_360, 
		amazon,
		wandoujia,
		opera,
		android_91
	}
	  
	
	/**
	 * Inflates the layout, finds twelve image buttons by id, and gives each a picture and a click
	 * listener before returning the root view. The listeners capture this fragment, so they read
	 * mMarket at click time rather than at setup time.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Passing false for attachToRoot keeps the inflated tree detached; the fragment framework
		// adds the returned view to the container itself, and attaching here too would add it
		// twice.
		View view = inflater.inflate(R.layout.more, container, false);
		// Each lookup is cast straight to ImageButton; if the layout lacks one of these ids, the
		// result is null and the later setImageResource call on it throws.
		ImageButton btn1 = (ImageButton)view.findViewById(R.id.ImageButton01);
		ImageButton btn2 = (ImageButton)view.findViewById(R.id.ImageButton02);
		ImageButton btn3 = (ImageButton)view.findViewById(R.id.ImageButton03);
		ImageButton btn4 = (ImageButton)view.findViewById(R.id.ImageButton04);
		ImageButton btn5 = (ImageButton)view.findViewById(R.id.ImageButton05);
		ImageButton btn6 = (ImageButton)view.findViewById(R.id.ImageButton06);
		ImageButton btn7 = (ImageButton)view.findViewById(R.id.ImageButton07);
		ImageButton btn8 = (ImageButton)view.findViewById(R.id.ImageButton08);
		ImageButton btn9 = (ImageButton)view.findViewById(R.id.ImageButton09);
		ImageButton btn10 = (ImageButton)view.findViewById(R.id.ImageButton10);
		ImageButton btn11 = (ImageButton)view.findViewById(R.id.ImageButton11);
		ImageButton btn12 = (ImageButton)view.findViewById(R.id.ImageButton12);
 
		
		// The picture is set in code rather than taken from the layout, so each button's image
		// comes from the drawable named here.
		btn1.setImageResource(R.drawable.tremor);
		// A separate anonymous listener per button keeps each button's six-way address table next
		// to its picture.
		btn1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
 
				String site;
				// Comparisons use == because enum constants are singletons; the chain is checked
				// in order and the first match wins, so the order only matters for readability
				// since each test is for a distinct constant.
				if(mMarket==APP_MARKET.qihu_360 )
				site = "http://zhushou.360.cn/detail/index/soft_id/2419507";
				else if(mMarket==APP_MARKET.mobile_one )
					site = "http://www.1mobile.com/tremor-pro-1546326.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Tremor-Pro/dp/B00QTW6F5C/ref=sr_1_2?s=mobile-apps&ie=UTF8&qid=1426248574&sr=1-2&keywords=tremor";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.tremor.assessment";
				else if(mMarket==APP_MARKET.android_91)
					site = "http://apk.91.com/Soft/Android/jha.tremor.assessment-4-1.2.1.html";
				else 
					site = "http://apps.opera.com/en_hk/tremor_pro.html?dm=1&multi=1";
				
				// The Intent below carries no extras, so this static field is the only route by
				// which the address travels; it must be written before startActivity, or the new
				// screen would see whatever an earlier click left there.
				MyWebViewActivity.mSite = site;
				// The Intent is explicit, built from the hosting activity and the target class, so
				// no intent resolution takes place.
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);
			}
		});
		
		
		// Second button: same pattern as the first, with its own picture and its own six
		// addresses.
		btn2.setImageResource(R.drawable.duck);
		btn2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				// Same ordered test as the other listeners; the constant not named in the chain
				// falls to the last else branch.
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/501566";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/duck-killer-738488.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Duck-Killer/dp/B00CJ9TLLE/ref=sr_1_2?ie=UTF8&qid=1426250913&sr=8-2&keywords=duck+killer";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jh.duckshooting";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jh.duckshooting-34-3.0.4.html";
				else 
					site = "http://apps.opera.com/en_hk/duck_killer2.html?dm=1&multi=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});
		
		
		// Third button follows the identical set-picture, pick-address, hand-off sequence.
		btn3.setImageResource(R.drawable.dinosaur);
		btn3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/1649676";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/dinosaur-link-up-820936.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Dinosaur-Link-Up/dp/B00CJAAQ9O/ref=sr_1_9?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-9";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.dinosaurlinkup";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.dinosaurlinkup-18-3.0.0.html";
				else 
					site = "http://apps.opera.com/en_hk/dinosaur_link_up.html?dm=1&multi=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});		
		
		
		// Fourth button; only the picture and the address strings differ from its neighbours.
		btn4.setImageResource(R.drawable.chess);
		btn4.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				// With mMarket at its initial value, the tests for the first four constants are
				// false and the fifth assignment is the one used.
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/1730162";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/chess-2239639.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Chess/dp/B00QTTKB0A/ref=sr_1_6?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-6";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.chess";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.chess-13-3.0.2.html";
				else 
					site = "http://apps.opera.com/chess_r8837.html?dm=1&multi=1&redir=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});		
		
		
		// Fifth button, wired the same way as the others.
		btn5.setImageResource(R.drawable.black_white);
		btn5.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/1005332";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/black-white-chess-1301160.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Black-and-White-Chess/dp/B00CJA1Q8Y/ref=sr_1_11?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-11";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.blackwhite";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.blackwhite-17-3.0.4.html";
				else 
					site = "http://apps.opera.com/black_white_chess.html?dm=1&multi=1&redir=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});
		
		
		// Sixth button, same structure.
		btn6.setImageResource(R.drawable.flip_pancake);
		btn6.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/2474935";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/flip-pancakes-2455327.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Flip-Pancakes/dp/B00QTU7788/ref=sr_1_1?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-1";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.pancakeflip";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.pancakeflip.html";
				else 
					site = "http://apps.opera.com/sort_pancakes.html?dm=1&multi=1&redir=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});
		
		
		// Seventh button, same structure.
		btn7.setImageResource(R.drawable.wine);
		btn7.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/2419481";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/wine-distributor-2455329.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Wine-Distributor/dp/B00QTVLGPM/ref=sr_1_33?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-33";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.winedistributor";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.winedistributor-3-1.0.2.html";
				else 
					site = "http://apps.opera.com/wine_distributor.html?dm=1&multi=1&redir=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});
		
		
		// Eighth button, same structure; its table is independent of the others, so editing one
		// button's addresses never affects another.
		btn8.setImageResource(R.drawable.tank);
		btn8.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/2419481";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/tank-versus-helicopter-1817839.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Tanks-vs-Helicopter/dp/B00CMAYZP2/ref=sr_1_16?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-16";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.tank";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.tank.html";
				else 
					site = "http://apps.opera.com/tank_versus_helicopter.html?dm=1&multi=1&redir=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});
		
		
		// Ninth button, same structure.
		btn9.setImageResource(R.drawable.j20);
		btn9.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/2419481";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/j20-2488036.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-J20/dp/B00RGDFAOK/ref=sr_1_1?s=mobile-apps&ie=UTF8&qid=1426253019&sr=1-1&keywords=J20";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.j20";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.j20-1-1.0.html";
				else 
					site = "http://apps.opera.com/j20.html?dm=1&multi=1&redir=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});
		
		
		// Tenth button, same structure.
		btn10.setImageResource(R.drawable.cookies);
		btn10.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/1687399";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/swipe-cookies-1980702.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Swipe-Cookies/dp/B00R07ADC6/ref=sr_1_14?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-14";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.swipecookies";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.swipecookies-13-2.0.2.html";
				else 
					site = "http://apps.opera.com/en_hk/swipe_cookies.html?dm=1&multi=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});	
		
		
		// Eleventh button, same structure.
		btn11.setImageResource(R.drawable.touch);
		btn11.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/2474934";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/touch-memory-2309779.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Touch-Memory/dp/B00QTVZ252/ref=sr_1_21?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-21";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.touchmemory";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.touchmemory.html";
				else 
					site = "http://apps.opera.com/touch_memory.html?dm=1&multi=1&redir=1";
 
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});	
		
		
		// Twelfth and last button; adding a thirteenth would need a matching id in the layout, a
		// lookup above, and another block like this one.
		btn12.setImageResource(R.drawable.chopper);
		btn12.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String site;
				if(mMarket==APP_MARKET.qihu_360)
					site = "http://zhushou.360.cn/detail/index/soft_id/2212772";
				else if(mMarket==APP_MARKET.mobile_one)
					site = "http://www.1mobile.com/sharp-chopper-2118470.html";
				else if(mMarket==APP_MARKET.amazon)
					site = "http://www.amazon.com/JHA-Sharp-Chopper/dp/B00QTUQ2X4/ref=sr_1_39?s=mobile-apps&ie=UTF8&qid=1426253056&sr=1-39";
				else if(mMarket==APP_MARKET.wandoujia)
					site = "http://www.wandoujia.com/apps/jha.game.sharpchopper";
				else if(mMarket==APP_MARKET.android_91)
					site =  "http://apk.91.com/Soft/Android/jha.game.sharpchopper-9-2.0.0.html";
				else 
					site = "http://apps.opera.com/sharp_chopper.html?dm=1&multi=1&redir=1";
 
				// As in every listener, the static field is written immediately before the
				// activity is launched.
				MyWebViewActivity.mSite = site;
				Intent myIntent = new Intent(getActivity(), MyWebViewActivity.class);
				startActivity(myIntent);			
			}
		});				
		
		// The root of the inflated layout is returned unattached, with all twelve listeners
		// already set, for the framework to place in the container.
		return view;
	}			
}
