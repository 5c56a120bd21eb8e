/*
 * Registers the device with Google Cloud Messaging and, when an id comes back, saves it and
 * uploads it through ServerApi. register blocks on network I/O and must not run on the main
 * thread.
 */
package de.norveza.forfamev1;

import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegistrationTask implements Runnable
{
		@Override
		public void run()
		{
				try
				{
						// The instance is created once and kept in ServerApi for later runs.
						if (ServerApi.gcmInstance == null)
						{
								ServerApi.gcmInstance = GoogleCloudMessaging.getInstance (LoginActivity.getAppContext());
						}

						ServerApi.deviceToken = ServerApi.gcmInstance.register (ServerApi.senderId);

						// An empty id is only logged; nothing is saved or uploaded.
						if (ServerApi.deviceToken.equals (""))
						{
								Log.w ("reg_id", "nothing");
						}
						else
						{
								ServerApi.saveRegId (ServerApi.deviceToken);
								ServerApi.uploadGcmToken();
						}
				}
				catch (final IOException ex)
				{
						Log.w ("reg-id IO Error", ex.toString());
				}
		}
}
