/*
 * Lets the user order retweets or favorites for the tweet chosen in ReedemTweetActivity. The two
 * radio buttons pick the type and switch the price label between ServerApi.retweetPrice and
 * favoritePrice. submit_tweet checks the amount and the coin balance, shows ReedemTweetActivity's
 * progress dialog and sends the order through ServerApi.submitOrder, with a callback object
 * matching the type.
 */
package de.norveza.forfamev1;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class SubmitTweetClass extends FragmentActivity {
	
	public static String pendingTweetId = "";
	
	public void showRetweetPrice()
	{
		TextView tvPrice = (TextView)findViewById( R.id.tweet_price );
		tvPrice.setText("1 retweet costs " + ServerApi.retweetPrice + " coins.");
	}
	
	public void showFavoritePrice()
	{
		TextView tvPrice = (TextView)findViewById( R.id.tweet_price );
		tvPrice.setText("1 favorite costs " + ServerApi.favoritePrice + " coins.");
	}
	
	@Override
	public void onBackPressed () {
		// Closes the screen without any other step.
		finish();
	}
	
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_tweet);
        
        TextView tvText = (TextView)findViewById( R.id.tvTweetText );
        TextView tvHave = (TextView)findViewById( R.id.your_coins_tweet );
        tvHave.setText("Your coins: " + ServerApi.coins );
        tvText.setText("\"" + ReedemTweetActivity.tweetText +"\"" );
        
        showRetweetPrice();
        
    }
    
    /**
     * Keeps the two buttons exclusive. If both are checked, the first test unchecks favorite, so
     * retweet wins.
     */
    public void radiobutton_changed(View v)
    {
    	RadioButton rb_retweet = (RadioButton)findViewById( R.id.rb_retweet );
    	RadioButton rb_favorite = (RadioButton)findViewById( R.id.rb_favorite );
    	if( rb_retweet.isChecked() ) { rb_favorite.setChecked(false); }
    	if( rb_favorite.isChecked() ) { rb_retweet.setChecked(false);  }    	
    }
    
    /**
     * Acts only when retweet was checked: it moves the check to favorite and updates the price
     * label. When favorite is already checked, nothing changes.
     */
    public void rb_favorite_clicked  (View v){
    	RadioButton rb_retweet = (RadioButton)findViewById( R.id.rb_retweet );
    	RadioButton rb_favorite = (RadioButton)findViewById( R.id.rb_favorite );
    	if( rb_retweet.isChecked() ) { rb_retweet.setChecked(false); rb_favorite.setChecked(true); showFavoritePrice(); }    	
    }
    /**
     * Mirror of rb_favorite_clicked: it acts only when favorite was checked.
     */
    public void rb_retweet_clicked  (View v){
    	RadioButton rb_retweet = (RadioButton)findViewById( R.id.rb_retweet );
    	RadioButton rb_favorite = (RadioButton)findViewById( R.id.rb_favorite );
    	if( rb_favorite.isChecked() ) { rb_favorite.setChecked(false); rb_retweet.setChecked(true); showRetweetPrice(); }    	
    }
	
	public void submit_tweet (View v){
		
		RadioButton rb_retweet = (RadioButton)findViewById( R.id.rb_retweet );
    	RadioButton rb_favorite = (RadioButton)findViewById( R.id.rb_favorite );
    	
    	// With neither button checked, option stays "" and neither branch runs, so the tap does
    	// nothing. If both were checked, retweet wins because it is tested last.
    	String option="";
    	
    	if (rb_favorite.isChecked()) { option="fav"; }
    	if (rb_retweet.isChecked()) { option="retweet"; }
    	
    	
    	if ( option.equals("retweet") )
    	{
		Integer amount = 0;
		final EditText inputAmount = (EditText) findViewById(R.id.ed_tweet_amount);
		Long targetCost = 0L;
		try{
			amount = Integer.parseInt( inputAmount.getText().toString() );
			// The minimum is 10, and the amount must parse as an integer. Example: 10 retweets at
			// price "10" cost 100 coins.
			if (amount < 10 ) {
				Toast.makeText(this, "You must order at least 10 retweets.",Toast.LENGTH_SHORT).show();
				return;
			}
			targetCost = amount * (long) (Integer.parseInt(ServerApi.retweetPrice));
			
		}catch (Exception e)
		{
			Toast.makeText(this, "Please insert a valid amount.",Toast.LENGTH_SHORT).show();
			inputAmount.setText("");
			return;
		}
		// ServerApi.coins must be a decimal integer, because this parse is outside the try.
		if ( targetCost > Integer.parseInt(ServerApi.coins) )
		{
			Toast.makeText(this, "Not enough coins! Please choose a lower amount.",Toast.LENGTH_SHORT).show();
			inputAmount.setText("");
			return;
		}
		
    	ReedemTweetActivity.showProgressDialog(this);
		// The saved username is passed both as the ordering user and as the target account,
		// together with ReedemTweetActivity.selectedTweetId.
		ServerApi.submitOrder(LoginActivity.getSavedUsername( MainActivity.getAppContext() ), LoginActivity.getSavedUsername( MainActivity.getAppContext() ), "retweet", ReedemTweetActivity.selectedTweetId, amount.toString(), this, new SubmitTweetCallback(this));
    	}
    	
    	if ( option.equals("fav") )
    	{
		Integer amount = 0;
		final EditText inputAmount = (EditText) findViewById(R.id.ed_tweet_amount);
		Long targetCost = 0L;
		try{
			amount = Integer.parseInt( inputAmount.getText().toString() );
			if (amount < 10 ) {
				Toast.makeText(this, "You must order at least 10 retweets.",Toast.LENGTH_SHORT).show();
				return;
			}
			// Favorites use favoritePrice: 10 favorites at "5" cost 50 coins.
			targetCost = amount * (long) (Integer.parseInt(ServerApi.favoritePrice));
			
		}catch (Exception e)
		{
			Toast.makeText(this, "Please insert a valid amount.",Toast.LENGTH_SHORT).show();
			inputAmount.setText("");
			return;
		}
		if ( targetCost > Integer.parseInt(ServerApi.coins) )
		{
			Toast.makeText(this, "Not enough coins! Please choose a lower amount.",Toast.LENGTH_SHORT).show();
			inputAmount.setText("");
			return;
		}
		
    	ReedemTweetActivity.showProgressDialog(this);
		// The order type sent to the server is "favorite", although the local option string is
		// "fav".
		ServerApi.submitOrder(LoginActivity.getSavedUsername( MainActivity.getAppContext() ), LoginActivity.getSavedUsername( MainActivity.getAppContext() ), "favorite", ReedemTweetActivity.selectedTweetId, amount.toString(), this, new SubmitFavoriteCallback(this));
    	}
    	
	}
	


	
}
