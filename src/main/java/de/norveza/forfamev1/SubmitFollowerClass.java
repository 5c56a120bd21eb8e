/*
 * Lets the user order followers for the account in ReedemFollowerClass.username and pay in coins.
 * onCreate shows the price, balance and target. submit_user checks the amount against the minimum
 * and the balance, shows a blocking spinner and sends the order through ServerApi.submitOrder with
 * a SubmitFollowerCallback. dismissWaitDialog closes the spinner through the static handler.
 */
package de.norveza.forfamev1;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SubmitFollowerClass extends FragmentActivity {
	
	/**
	 * Holds the DismissHandler for the most recent dialog. Before any showWaitDialog call it is
	 * null, and dismissWaitDialog's exception is swallowed.
	 */
	private static Handler handler;
	private static Context appContext;

    public static void showWaitDialog(Context context) {
        handler = new Handler();
        final ProgressDialog progressDialog = new ProgressDialog(
                context);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // Replaces the plain Handler created above, so dismissWaitDialog talks to the handler that
        // owns this dialog.
        handler = new DismissHandler(progressDialog);
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_followers);
        
        // Static reference to the running activity; showWaitDialog uses it through getAppContext
        // as the dialog's context.
        appContext = this;
        
        TextView tvPrice = (TextView)findViewById( R.id.price_follower );
        tvPrice.setText("1 follower costs " + ServerApi.followPrice + " coins.");
        TextView tvTitle = (TextView)findViewById( R.id.follow_submit_username );
        TextView tvHave = (TextView)findViewById( R.id.your_coins_follow );
        tvHave.setText("Your coins: " + ServerApi.coins );
        tvTitle.setText("@"+ReedemFollowerClass.username );
        
    }
    
    
	public void submit_user (View v){
		// Amounts under 15 are rejected. Non-numeric input shows a toast and clears the field.
		Integer amount = 0;
		final EditText inputAmount = (EditText) findViewById(R.id.ed_follower_amount);
		Long targetCost = 0L;
		try{
			amount = Integer.parseInt( inputAmount.getText().toString() );
			if (amount < 15  ) {
				Toast.makeText(this, "You must order at least 15 followers.",Toast.LENGTH_SHORT).show();
				return;
			}
			// The cost is computed in long: 100 followers at price "20" cost 2000 coins.
			targetCost = amount * (long) (Integer.parseInt(ServerApi.followPrice));
			
		}catch (Exception e)
		{
			Toast.makeText(this, "Please insert a valid amount.",Toast.LENGTH_SHORT).show();
			inputAmount.setText("");
			return;
		}
		// ServerApi.coins must hold a decimal integer here, because this parse is outside the try.
		if ( targetCost > Integer.parseInt(ServerApi.coins) )
		{
			Toast.makeText(this, "Not enough coins! Please choose a lower amount.",Toast.LENGTH_SHORT).show();
			inputAmount.setText("");
			return;
		}
		
    	showWaitDialog(getAppContext());
		ServerApi.submitOrder(LoginActivity.getSavedUsername( MainActivity.getAppContext() ), ReedemFollowerClass.username, "follow", ReedemTweetActivity.selectedTweetId, amount.toString(), this, new SubmitFollowerCallback(this));
	}
	
	 public static Context getAppContext() {
	        return appContext;
	    }
	 

	public static void dismissWaitDialog ()
	{
		try{
			handler.sendEmptyMessage(0);
		}catch (Exception e)
		{
			
		}
	}
	
}
